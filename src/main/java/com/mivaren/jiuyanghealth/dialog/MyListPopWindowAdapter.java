/*
 * Backs MyListPopWindow's list: each row is a TextView showing one string, and tapping that text
 * passes the row's position to the owning window's itemClickListener.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;

import java.util.ArrayList;
import java.util.List;

class MyListPopWindowAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private MyListPopWindow popWindow;

    /**
     * The list starts empty, so getCount returns 0 until addAllData is called.
     */
    public MyListPopWindowAdapter(Context mContext, MyListPopWindow popWindow) {
        this.mContext = mContext;
        this.popWindow = popWindow;
        mList = new ArrayList<>();
    }

    public MyListPopWindowAdapter(Context mContext, List<String> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Replaces the list by reference and redraws; the list must be non-null, because getCount
     * reads its size.
     */
    public void addAllData(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id equals its position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup parent) {
        Viewholder mholder;
        if (conView == null) {
            mholder = new Viewholder();
            conView = LayoutInflater.from(mContext).inflate(R.layout.item_listpop, null);
            mholder.tv_pop = (TextView) conView.findViewById(R.id.tv_pop);
            conView.setTag(mholder);
        } else {
            mholder = (Viewholder) conView.getTag();
        }
        mholder.tv_pop.setText(mList.get(position));
        // Set again on every bind, so a recycled row reports its current position; the listener is
        // looked up at tap time, so it may be set after the rows are built.
        mholder.tv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.itemClickListener.onItemClick(view, position);
            }
        });

        return conView;
    }

    class Viewholder {
        TextView tv_pop;
    }
}
