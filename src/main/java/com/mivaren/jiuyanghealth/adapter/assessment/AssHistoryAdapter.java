/*
 * Shows assessment history records in a RecyclerView whose rows are swipeable SlidingButtonView
 * items with a delete button. Each row shows the result, report date and score, plus the one
 * customer name given at construction. Item and delete clicks go back to the constructing Context,
 * which must implement IonSlidingViewClickListener. The adapter also tracks the open swipe menu in
 * mMenu. Rows report opening and touches through the SlidingButtonView callbacks, and the adapter
 * closes an open menu when another row is touched or when a row body is tapped.
 */
package com.mivaren.jiuyanghealth.adapter.assessment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.model.assessment.AssHistorysBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.SlidingButtonView;

import java.util.List;

public class AssHistoryAdapter extends RecyclerView.Adapter<AssHistoryAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener{

    private List<AssHistorysBean> mList;

    private String curCustomerName;

    private Context mContext;

    /**
     * The row whose swipe menu is open, or null when none is; menuIsOpen tests only this field.
     */
    private SlidingButtonView mMenu = null;

    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    public AssHistoryAdapter(Context mContext, List<AssHistorysBean> mList,String curCustomerName){
        this.mContext = mContext;
        // This cast throws ClassCastException at construction if the Context does not implement
        // IonSlidingViewClickListener.
        this.mIDeleteBtnClickListener=(IonSlidingViewClickListener)mContext;
        this.mList = mList;
        this.curCustomerName = curCustomerName;
    }

    @Override
    public int getItemCount(){
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTitle.setText(mList.get(position).Result);
        // An empty ReportDate sets empty text, which also clears any date left on a recycled row.
        if(!BaseUtils.isEmpty(mList.get(position).ReportDate)){
            holder.tvTime.setText("评估时间:"+mList.get(position).ReportDate);
        }else {
            holder.tvTime.setText("");
        }
        holder.tvScore.setText("得分:"+mList.get(position).Score);
        holder.tvName.setText(curCustomerName);
        //设置内容布局的宽为屏幕宽度
        holder.layout_content.getLayoutParams().width = BaseUtils.getScreenWidth(mContext);
        // The divider line gets the same screen width as the content.
        holder.cLine.getLayoutParams().width = BaseUtils.getScreenWidth(mContext);
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any menu is open, a tap on a row body only closes that menu; the item
                // click is passed on only when nothing is open.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // getLayoutPosition is read at click time instead of the bound position, so
                    // the index stays right after earlier rows were removed without rebinding this
                    // one.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v,n);
                }
            }
        });
        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host gets the current index; removeData takes the same index to drop the
                // record and animate it out.
                int n=holder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(v,n);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_ass_history,parent,false);
        MyViewHolder holder =new MyViewHolder(view);
        return holder;
    }

    /**
     * Only notifies; the caller must already have inserted the item into the shared list at this
     * position, or the count and the notified insert disagree.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes the record from the list passed to the constructor, then notifies so the row
     * animates out; position must be a valid index of that list.
     */
    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView btn_Delete;
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvName;
        public View cLine;
        public RelativeLayout layout_content;
        public TextView tvScore;
        public RelativeLayout layoutItem;
        /**
         * The row's root view must be a SlidingButtonView, because it is cast so this adapter can
         * receive its menu callbacks.
         */
        public MyViewHolder(View view){
            super(view);
            btn_Delete = (TextView) view.findViewById(R.id.tv_delete);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            cLine = (View) view.findViewById(R.id.c_line);
            layout_content= (RelativeLayout)view.findViewById(R.id.layout_content);
            tvScore= (TextView)view.findViewById(R.id.tv_score);
            layoutItem = (RelativeLayout)view.findViewById(R.id.layout_item);
            ((SlidingButtonView) view).setSlidingButtonListener(AssHistoryAdapter.this);
        }
    }

    /**
     * Called by a row when its menu opens; that row becomes the one closeMenu will close.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView)view;
    }

    /**
     * When a touch starts or moves on a row while a different row's menu is open, that menu is
     * closed; touching the open row itself leaves it as it is.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(menuIsOpen()) {
            if(mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu in mMenu; callers in this adapter check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if(mMenu != null) {
            return true;
        }
        return false;
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view,int position);
        void onDeleteBtnCilck(View view,int position);
    }
}
