/*
 * Lists the answer options of one question and records which ones the user picks. Selections live
 * in Answers, a list shared with the caller that holds one AssAnswerBean per Subject_No with the
 * chosen Answer_No values. A row tap updates that bean through createAnswers, posts an AnswerTask
 * with the question's Subject_Type on the default EventBus, and calls notifyDataSetChanged so
 * getView recolors every row through judgeAnswerUI.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.PageAnswer;
import com.mivaren.jiuyanghealth.model.assessment.PageContent;
import com.mivaren.jiuyanghealth.task.AnswerTask;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerAdapter extends BaseAdapter {


    private List<PageAnswer> mList;
    /**
     * Mutated in place by createAnswers, so every adapter given the same list sees the same picks.
     */
    private List<AssAnswerBean> Answers;
    private PageContent pageContent;

    public AnswerAdapter(PageContent pageContent, List<AssAnswerBean> Answers) {
        this.mList = pageContent.AnswerList;
        this.pageContent = pageContent;
        this.Answers = Answers;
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
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if(view==null){
            // Inflated without a parent, using the application context; the holder is cached in
            // the tag so recycled rows skip the view lookups.
            view= LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_answer,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        // Color is set in every branch because a recycled row would otherwise keep the color of
        // the option it showed before.
        judgeAnswerUI(mList.get(i).Answer_No,viewHolder);

        viewHolder.tvAnswerNo.setText(mList.get(i).Answer_No);
        viewHolder.tvAnswerContent.setText(mList.get(i).Answer_Name);

        // Replaced on each bind so the captured i matches the option this row now shows.
        viewHolder.layoutAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAnswers(mList.get(i).Answer_No, pageContent.Subject_Type);
                EventBus.getDefault().post(new AnswerTask(pageContent.Subject_Type));
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Uses main_color only when the first bean whose Subject_No equals this question's contains
     * AnswerNo; no selections, no such bean, an empty bean list or a missing AnswerNo all give
     * gray_3.
     */
    private void judgeAnswerUI(String AnswerNo,ViewHolder viewHolder){
        if (!BaseUtils.isEmpty(Answers)) {
            AssAnswerBean assAnswerBean = null;
            for (int i = 0; i < Answers.size(); i++) {
                if (Answers.get(i).Subject_No.equals(pageContent.Subject_No)) {
                    assAnswerBean = Answers.get(i);
                    break;
                }
            }

            if (assAnswerBean != null) {
                if (BaseUtils.isEmpty(assAnswerBean.AnswerList)) {
                    viewHolder.tvAnswerNo.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
                    viewHolder.tvAnswerContent.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
                } else if(assAnswerBean.AnswerList.contains(AnswerNo)){
                    viewHolder.tvAnswerNo.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
                    viewHolder.tvAnswerContent.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
                }else {
                    viewHolder.tvAnswerNo.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
                    viewHolder.tvAnswerContent.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
                }
            } else {
                viewHolder.tvAnswerNo.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
                viewHolder.tvAnswerContent.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
            }


        }else {
            viewHolder.tvAnswerNo.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
            viewHolder.tvAnswerContent.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_3));
        }
    }

    /**
     * Toggles answerNo in this question's bean, creating one when none matches
     * pageContent.Subject_No. Type "1" keeps one pick: with ["A"], tapping B clears and gives
     * ["B"], and tapping A again leaves ["A"]. Type "2" keeps many: ["A"] plus B gives ["A","B"],
     * then tapping A gives ["B"]. Any other type only adds missing numbers.
     */
    private void createAnswers(String answerNo, String Subjectype) {
        boolean isAnswerExist = false;
        AssAnswerBean assAnswerBean = new AssAnswerBean();
        for (int i = 0; i < Answers.size(); i++) {
            if (Answers.get(i).Subject_No.equals(pageContent.Subject_No)) {
                assAnswerBean = Answers.get(i);
                isAnswerExist = true;
                break;
            }
        }

        // The new bean is appended before being filled; it is the same object, so the later
        // assignments still reach Answers.
        if (!isAnswerExist) {
            Answers.add(assAnswerBean);
        }

        // A bean whose list BaseUtils.isEmpty reports empty gets a fresh list and this question's
        // Subject_No, which is how a newly created bean is initialised.
        if (BaseUtils.isEmpty(assAnswerBean.AnswerList)) {
            assAnswerBean.AnswerList = new ArrayList<>();
            assAnswerBean.Subject_No = pageContent.Subject_No;
        }

        boolean isExist = false;
        for (int i = 0; i < assAnswerBean.AnswerList.size(); i++) {
            if (assAnswerBean.AnswerList.get(i).equals(answerNo)) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            if (Subjectype.equals("1")) {
                assAnswerBean.AnswerList.clear();
            }
            assAnswerBean.AnswerList.add(answerNo);
        } else {
            if(Subjectype.equals("2")) {
                assAnswerBean.AnswerList.remove(answerNo);
            }
        }
    }

    class ViewHolder{
        @Bind(R.id.tv_answer_no)
        TextView tvAnswerNo;
        @Bind(R.id.tv_answer_content)
        TextView tvAnswerContent;

        @Bind(R.id.layout_answer)
        RelativeLayout layoutAnswer;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
