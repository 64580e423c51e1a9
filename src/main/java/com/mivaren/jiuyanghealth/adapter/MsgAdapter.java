/*
 * Shows messages (time, text and sender name) in rows whose root is a SlidingButtonView that can
 * slide open to a delete button. The adapter is every row's slide listener and remembers the
 * single open row in mMenu: a row reports itself through onMenuIsOpen, and touching any other row
 * closes it through onDownOrMove. Item and delete taps go to the Context passed in, which must
 * implement IonSlidingViewClickListener.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.model.account.MessageBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.SlidingButtonView;

import java.util.List;

public class MsgAdapter extends BaseAdapter implements SlidingButtonView.IonSlidingButtonListener{

    private List<MessageBean> mList;
    private Context mContext;

    public MsgAdapter(Context mContext,List<MessageBean> mList) {
        this.mList=mList;
        this.mContext=mContext;
        // The cast throws ClassCastException when the context does not implement the listener
        // interface.
        mIDeleteBtnClickListener=(IonSlidingViewClickListener)mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The row whose delete menu is open, or null; only one is tracked at a time.
     */
    private SlidingButtonView mMenu = null;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    @Override
    public View getView(final int position, View conView, ViewGroup parent) {
        Viewholder mholder = null;
        if(conView==null){
            conView=LayoutInflater.from(mContext).inflate(R.layout.item_message,null);
            mholder=new Viewholder(conView);
            mholder.tv_time=(TextView)conView.findViewById(R.id.tv_time);
            mholder.tv_title=(TextView)conView.findViewById(R.id.tv_title);
            mholder.tv_name=(TextView)conView.findViewById(R.id.tv_name);
            mholder.c_line=(View)conView.findViewById(R.id.c_line);

            mholder.layout_content=(RelativeLayout)conView.findViewById(R.id.layout_content);

            // The content area is forced to exactly the screen width, measured once per inflated
            // row.
            mholder.layout_content.getLayoutParams().width= BaseUtils.getScreenWidth(mContext);

            mholder.btn_Delete=(TextView)conView.findViewById(R.id.tv_delete);

            conView.setTag(mholder);
        }else {
            mholder= (Viewholder) conView.getTag();
        }
        // Listeners are set on every bind so the captured position follows row recycling. A tap on
        // content while any menu is open only closes that menu and does not count as an item
        // click.
        mholder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    mIDeleteBtnClickListener.onItemClick(v, position);
                }
            }
        });
        mholder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, position);
            }
        });
        MessageBean bean=mList.get(position);
        mholder.tv_time.setText(bean.AddTime);
        mholder.tv_title.setText(bean.Text);
        mholder.tv_name.setText(bean.UserName);
        mholder.tv_title.getLayoutParams().width= BaseUtils.getScreenWidth(mContext);
        mholder.c_line.getLayoutParams().width= BaseUtils.getScreenWidth(mContext);
        return conView;
    }

    class Viewholder{
        TextView tv_name;
        TextView tv_title;
        TextView tv_time;
        View c_line;
        RelativeLayout layoutItem;
        RelativeLayout layout_content;
        //删除按钮
        TextView btn_Delete;

        /**
         * Requires the inflated item layout's root to be a SlidingButtonView; registration happens
         * once per inflated view, not per bind.
         */
        public Viewholder(View itemView) {
            ((SlidingButtonView) itemView).setSlidingButtonListener(MsgAdapter.this);
        }
    }

    /**
     * 删除item
     * @param position
     */
    public void removeData(int position){
        // Any open menu is closed before refreshing, since its row may be rebound to a different
        // message.
        mList.remove(position);
        if (menuIsOpen()) {
            closeMenu();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView)view;
    }

    /**
     * 滑动或者点击了Item监听
     * @param slidingButtonView
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on the open row itself keeps it open; a touch on any other row closes the open
        // one first.
        if(menuIsOpen()){
            if(mMenu != slidingButtonView){
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Expects mMenu to be non-null; callers check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * 判断删除菜单是否处于打开状态
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    ////////////////自定义接口
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);
        void onDeleteBtnCilck(View view, int position);
    }


}
