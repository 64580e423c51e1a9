/*
 * Feeds a list of strings into a popup list that uses three row layouts: the first row gets a
 * header layout, the last row gets a bottom layout, and every row between them gets a body layout.
 * Each row's text view shows its string. When tapped, the row passes the view and its position to
 * the static itemClickListener on SelectPopWindow. The isExistHead flag changes how the header
 * looks and whether it is enabled, but only at the moment the header row is first inflated.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPopWindowAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference: addAllData swaps in the caller's list rather than copying it.
     */
    private List<String> mList;
    private final int TYPE_HEADER = 0;
    private final int TYPE_BODY = 1;
    private final int TYPE_BOTTOM = 2;
    /**
     * When true, the header row is drawn unselected and disabled, with gray_6 text and no
     * background.
     */
    private boolean isExistHead = false;

    public SelectPopWindowAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public SelectPopWindowAdapter(Context context, List<String> list) {
        mList = list;
        mContext = context;
    }

    public void addAllData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. Set it before the header row is created, because a recycled
     * header view keeps the state from its first inflation.
     */
    public void setExistHead(boolean existHead) {
        isExistHead = existHead;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with five items: position 0 is the header, position 4 is the bottom, and
        // positions 1 to 3 are body rows. With a single item, position 0 is both first and last
        // and gets the header type.
        return position == 0 ? TYPE_HEADER : (position == getCount() - 1 ? TYPE_BOTTOM : TYPE_BODY);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type constants, so recycled views come back with the matching layout.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder mholder = null;
        int TYPE = getItemViewType(position);
        // Only new rows are inflated and have their text view looked up; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            mholder = new Viewholder();
            switch (TYPE) {
                case TYPE_HEADER:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selectpop_header, null);
                    mholder.tv_pop = (TextView) convertView.findViewById(R.id.tv_pop_header);
                    if (isExistHead) {
                        mholder.tv_pop.setSelected(false);
                        mholder.tv_pop.setEnabled(false);
                        mholder.tv_pop.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                        mholder.tv_pop.setBackgroundDrawable(null);
                    } else {
                        mholder.tv_pop.setEnabled(true);
                    }
                    break;
                case TYPE_BODY:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selectpop, null);
                    mholder.tv_pop = (TextView) convertView.findViewById(R.id.tv_pop);
                    break;
                case TYPE_BOTTOM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selectpop_bottom, null);
                    mholder.tv_pop = (TextView) convertView.findViewById(R.id.tv_pop_bottom);
                    break;
            }
            convertView.setTag(mholder);
        } else {
            mholder = (Viewholder) convertView.getTag();
        }
        mholder.tv_pop.setText(mList.get(position));
        // A fresh listener is set on every bind, so a recycled view reports its current position
        // rather than the one it was created for.
        mholder.tv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPopWindow.itemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    class Viewholder {
        TextView tv_pop;
    }

}
