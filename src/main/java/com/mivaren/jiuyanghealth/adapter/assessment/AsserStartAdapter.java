/*
 * Lists assessment items in rows, each showing an item's Name and its Value, with the exact
 * strings "true" and "false" shown as 是 and 否. Tapping a row opens a picker chosen from the item's
 * Type and Name. The chosen option goes both into the row's value TextView and back into the
 * item's Value field, so mList is edited in place. Each get* helper first rebuilds the shared
 * arrays option list and then builds a new picker over it, and that picker's selection listener
 * later reads arrays by index.
 */
package com.mivaren.jiuyanghealth.adapter.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.assessment.AssProjectBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AsserStartAdapter extends BaseAdapter {
    private List<AssProjectBean> mList;
    private Context mContext;
    private OptionsPickerView pvSelect;
    /**
     * Options of the most recently built picker; every get* method replaces it, and the selection
     * listeners index into whatever list it holds when the user picks.
     */
    private ArrayList<String> arrays;
    private TimePickerView pvTime;

    public AsserStartAdapter(Context mContext, List<AssProjectBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated with the application context and no parent; a recycled view reuses the
            // holder kept in its tag.
            view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_asser_start,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(mList.get(postion).Name);
        // Any Value other than the exact strings "true" or "false" is shown unchanged, e.g. "170"
        // stays "170".
        holder.tvalue.setText("true".equals(mList.get(postion).Value) ? "是" : "false".equals(mList.get(postion).Value) ? "否" : mList.get(postion).Value);

        final ViewHolder clickHolder = holder;
        // A fresh listener is set on every bind, so a recycled row always opens the picker for its
        // current position.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "bool" is checked first, so a bool item named 身高 still gets the 是/否 picker,
                // and Type must be non-null here. Height and weight need an exact Name match,
                // while any Name containing 时间 gets the date picker.
                if (mList.get(postion).Type.equals("bool")) {
                    getBool(clickHolder.tvalue, postion);
                } else if (mList.get(postion).Name.equals("身高")) {
                    getHeight(clickHolder.tvalue, postion);
                } else if (mList.get(postion).Name.equals("体重")) {
                    getWeight(clickHolder.tvalue, postion);
                } else if (mList.get(postion).Name.indexOf("时间") >= 0) {
                    showTime(clickHolder.tvalue, postion);
                } else {
                    getOther(clickHolder.tvalue, postion);
                }
            }
        });

        return view;
    }

    private void getHeight(final TextView textView, final int postion) {
        arrays = new ArrayList<>();
        // 151 options from "100" to "250"; picking index 70 stores "170".
        for (int i = 100; i <= 250; i++) {
            arrays.add(i + "");
        }
        showSelect(textView, postion);

    }

    private void getWeight(final TextView textView, final int postion) {
        arrays = new ArrayList<>();
        // 181 options from "20" to "200".
        for (int i = 20; i <= 200; i++) {
            arrays.add(i + "");
        }
        showSelect(textView, postion);

    }

    /**
     * The row shows the picked label, but Value stores "true" for 是 and "false" for 否, which
     * getView maps back to the labels when it redraws.
     */
    private void getBool(final TextView textView, final int postion) {
        arrays = new ArrayList<>();
        arrays.add("是");
        arrays.add("否");
        pvSelect = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(arrays.get(options1));
                if (arrays.get(options1).equals("是")) {
                    mList.get(postion).Value = "true";
                } else {
                    mList.get(postion).Value = "false";
                }
            }
        })
                .setCyclic(false, false, false)
                .build();
        pvSelect.setPicker(arrays);
        pvSelect.show();
    }

    private void getOther(final TextView textView, final int postion) {
        arrays = new ArrayList<>();
        // 100 options from "1" to "100", used for any item not matched by the earlier checks.
        for (int i = 1; i <= 100; i++) {
            arrays.add(i + "");
        }
        showSelect(textView, postion);
    }

    /**
     * Builds a new single-column, non-cyclic picker over the current arrays; the picked string
     * becomes both the shown text and the item's Value.
     */
    private void showSelect(final TextView textView, final int postion) {
        pvSelect = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(arrays.get(options1));
                mList.get(postion).Value = arrays.get(options1);
            }
        })
                .setCyclic(false, false, false)
                .build();
        pvSelect.setPicker(arrays);
        pvSelect.show();
    }

    private void showTime(final TextView textView, final int postion) {
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both the view and Value get Date.toString(), with no custom format.
                textView.setText(date.toString());
                mList.get(postion).Value = date.toString();
            }
        })
                .build();
        pvTime.show();
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the same ids as the
     * binder class.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.btn_open)
        ImageView btnOpen;
        @Bind(R.id.layout_item)
        RelativeLayout layoutItem;
        @Bind(R.id.tv_value)
        TextView tvalue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
