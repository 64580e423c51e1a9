/*
 * Numeric keypad view: a three-column grid of twelve keys (digits 1 to 9, a special key, 0 and a
 * delete key) that reports each tapped key's string to a registered listener. The adapter builds
 * or recycles one cell per key and keeps the cell's views in a holder. It stores the key string as
 * the text view's tag, which the shared click handler reads back.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PasswordKeyBoard extends RelativeLayout {

    private Context context;

    public PasswordKeyBoard(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PasswordKeyBoard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PasswordKeyBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The order fixes the layout: with three columns these become four rows, with the delete
        // key at the bottom right.
        String[] mlist={"1","2","3",
                "4","5","6",
                "7","8","9",
                "+=#","0","delete"};


        GridView mGridView=new GridView(context);
        // Three columns over twelve entries give four full rows.
        mGridView.setNumColumns(3);
        GridViewAdapter adapter= new GridViewAdapter(new ArrayList<String>(Arrays.asList(mlist)));
        mGridView.setAdapter(adapter);

        this.addView(mGridView);
    }


    /**
     * Caches the cell's views so a recycled cell skips findViewById.
     */
    class VievHolder{
        TextView tvKeyValue;
        ImageView imageKeyValue;
    }

    /**
     * Must be set before any key is tapped, because the click handler calls it without a null
     * check.
     */
    private OnMyClickListener onMyClickListener;
    public void setOnMyClickLickstener(OnMyClickListener listener) {
        this.onMyClickListener = listener;
    }

    public interface OnMyClickListener{
        void onMyClick(String s);
    }


    private class GridViewAdapter extends BaseAdapter {

        private List<String> mList;

        public GridViewAdapter(List<String> mList) {
            this.mList = mList;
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
            // Every item reports id 0; ids are not used here.
            return 0;
        }

        @Override
        public View getView(final int postion, View conView, ViewGroup parent) {
            VievHolder holder;
            if (conView==null){
                holder=new VievHolder();
                conView=View.inflate(context,R.layout.item_password_keyboard,null);
                holder.tvKeyValue=conView.findViewById(R.id.tv_key_value);
                holder.imageKeyValue=conView.findViewById(R.id.image_key_value);
                // The listener is attached only when a cell is first created. It reads the tag at
                // tap time, so a recycled cell reports whichever key it now shows.
                holder.tvKeyValue.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMyClickListener.onMyClick((String) v.getTag());
                    }
                });
                conView.setTag(holder);
            }else {
                holder=(VievHolder)conView.getTag();
            }
            // The delete key shows an icon with empty text, but its tag is still "delete", which
            // is what the listener receives.
            if(mList.get(postion).equals("delete")){
                holder.imageKeyValue.setImageResource(R.mipmap.icon_keyword_delete);
                holder.tvKeyValue.setText("");
                holder.imageKeyValue.setVisibility(VISIBLE);
            }else {
                holder.tvKeyValue.setText(mList.get(postion));
                holder.imageKeyValue.setVisibility(GONE);
            }
            // Set on every bind, which keeps the tag in step with the current position on recycled
            // cells.
            holder.tvKeyValue.setTag(mList.get(postion));
            return conView;
        }
    }
}
