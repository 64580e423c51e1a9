/*
 * Shows the questions of an assessment as list rows, each with its number, text and an optional
 * remark. Choice questions get an AnswerAdapter over their own options in the row's nested
 * ListView, and every such adapter receives the same Answers list, so selections made in any row
 * are kept in one place; text questions show an EditText instead.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.PageContent;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.Collections;
import java.util.List;

public class AssessmentAdapter extends BaseAdapter{

    private Context mContext;

    private List<PageContent> mList;

    /**
     * Shared selection list, passed unchanged to each AnswerAdapter this adapter creates.
     */
    private List<AssAnswerBean> Answers;

    public AssessmentAdapter(Context mContext,List<PageContent> mList,List<AssAnswerBean> Answers) {
        this.mContext=mContext;
        this.mList=mList;
        this.Answers=Answers;
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mList!=null?mList.get(i):0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View conView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(conView==null){
            // Inflated against the parent without attaching, so the row gets the list's layout
            // params; the holder is cached in the tag for recycled rows.
            conView= LayoutInflater.from(mContext).inflate(R.layout.testpager_result_item,parent,false);
            viewHolder=new ViewHolder(conView);

            conView.setTag(viewHolder);
        }else {

            viewHolder= (ViewHolder) conView.getTag();
        }

        // The number shown is Subject_No with every "ZY" removed, so "ZY12" displays as "12".
        viewHolder.tvNum.setText(mList.get(position).Subject_No.replace("ZY",""));
        viewHolder.tvContent.setText(mList.get(position).Subject_Name);
        // The remark is cleared when Tips is empty because a recycled row would still show the
        // previous question's remark.
        if(!BaseUtils.isEmpty(mList.get(position).Tips)){
            viewHolder.tvRemark.setText("备注:"+mList.get(position).Tips);
        }else {
            viewHolder.tvRemark.setText("");
        }


        // Types "1" and "2" sort the question's AnswerList in place, which changes the model
        // itself, and attach a new AnswerAdapter on each bind; type "3" swaps the option list for
        // the reply field.
        if(mList.get(position).Subject_Type.equals("1")){
            viewHolder.etReply.setVisibility(View.GONE);
            viewHolder.lvAnswer.setVisibility(View.VISIBLE);
            Collections.sort(mList.get(position).AnswerList);
            viewHolder.lvAnswer.setAdapter(new AnswerAdapter(mList.get(position),Answers));

        }else if(mList.get(position).Subject_Type.equals("2")) {
            viewHolder.etReply.setVisibility(View.GONE);
            viewHolder.lvAnswer.setVisibility(View.VISIBLE);
            Collections.sort(mList.get(position).AnswerList);
            viewHolder.lvAnswer.setAdapter(new AnswerAdapter(mList.get(position),Answers));
        }
        else if(mList.get(position).Subject_Type.equals("3")){
            viewHolder.lvAnswer.setVisibility(View.GONE);
            viewHolder.etReply.setVisibility(View.VISIBLE);
        }

        return conView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_content)
        TextView tvContent;

        @Bind(R.id.img_collect)
        ImageView imgCollect;
        @Bind(R.id.img_unlike)
        ImageView imgUnlike;

        @Bind(R.id.lv_answer)
        ListView lvAnswer;

        @Bind(R.id.layout_judge)
        LinearLayout layoutJudge;

        @Bind(R.id.et_reply)
        EditText etReply;

        @Bind(R.id.tv_remark)
        TextView tvRemark;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
