/*
 * Lists assessment papers, each with a circular progress bar for the share of questions answered
 * and a button to start or continue. getView gets the percentage from getPersent and picks one of
 * three looks. At 0 it shows "开始" with the estimated time, above 0 and below 100 it shows "继续" in
 * deep yellow, and at 100 the button has no text or background. For unfinished papers the button
 * opens AssessmentActivity with the row position and curCustomerNo.
 */
package com.mivaren.jiuyanghealth.adapter.assessment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.assessment.AssessmentActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.PaperBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.CircleProgressBar;

import java.util.List;

public class AssHomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<PaperBean> papers;
    private String curCustomerNo;

    public AssHomeAdapter(Context mContext, List<PaperBean> papers, String curCustomerNo) {

        this.papers = papers;
        this.mContext = mContext;
        this.curCustomerNo = curCustomerNo;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int postion, View convertView, final ViewGroup viewGroup) {
        MyViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_ass_home, null);
            mHolder = new MyViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyViewHolder) convertView.getTag();
        }
        // The title is shown with "评估" appended.
        mHolder.tvTitle.setText(papers.get(postion).Title + "评估");
        final double persent = getPersent(papers.get(postion));
        // The same percentage goes in as display text and as value, for example "66.7" with unit
        // "%".
        mHolder.pgbar.setData("" + persent, "%", persent);
        // tvTime is cleared first so that only rows at 0 show the estimated time.
        mHolder.tvTime.setText("");
        // The branches compare the value from getPersent exactly. A value outside 0 to 100 matches
        // none of them, so the button keeps whatever look the recycled row had.
        if (persent == 0) {
            mHolder.pgbar.setColor(R.color.main_color, R.color.main_color);
            mHolder.assBtn.setText("开始");
            mHolder.tvTime.setText("预计用时：" + papers.get(postion).Time + "秒");
            mHolder.assBtn.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
            mHolder.assBtn.setBackgroundDrawable(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_ass_main_button));
        } else if (persent > 0 && persent < 100) {
            mHolder.pgbar.setColor(R.color.deep_yello, R.color.deep_yello);
            mHolder.assBtn.setText("继续");
            mHolder.assBtn.setTextColor(MyApplication.getContext().getResources().getColor(R.color.deep_yello));
            mHolder.assBtn.setBackgroundDrawable(MyApplication.getContext().getResources().getDrawable(R.drawable.shape_ass_yello_button));
        } else if (persent == 100) {
            mHolder.pgbar.setColor(R.color.main_color, R.color.main_color);
            mHolder.assBtn.setText("");
            mHolder.assBtn.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
            mHolder.assBtn.setBackgroundDrawable(null);
        }
        // A final copy of the holder lets the listener read the button text at click time.
        final MyViewHolder holder1 = mHolder;
        // Finished papers get no new listener. A recycled row that was unfinished keeps its old
        // listener, but its button text is now empty, so neither label matches and the tap does
        // nothing.
        if (persent != 100) {
            mHolder.assBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("postion", postion);
                    mBundle.putString("curCustomerNo", curCustomerNo);
                    // The label set above chooses the branch. Both branches start
                    // AssessmentActivity with the same bundle and differ only in the Context used:
                    // the adapter's or the parent ViewGroup's.
                    if (holder1.assBtn.getText().toString().trim().equals("开始")) {
                        ActivityUtil.startActivity(mContext, AssessmentActivity.class, mBundle);
                    } else if (holder1.assBtn.getText().toString().trim().equals("继续")) {
                        ActivityUtil.startActivity(viewGroup.getContext(), AssessmentActivity.class, mBundle);
                    }
                }
            });
        }
        return convertView;
    }

    static class MyViewHolder {
        @Bind(R.id.pgbar)
        CircleProgressBar pgbar;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.ass_btn)
        TextView assBtn;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Counts answers with a non-empty AnswerList, divides by the number of questions in Content
     * and scales to a percent, then passes the result through getPointNumber with 1. For example,
     * 2 answered out of 3 gives 2 / 3.0 * 100 = 66.66…; a null paper or empty answers give 0.
     */
    private double getPersent(PaperBean paper) {
        double persent = 0;
        if (paper != null && !BaseUtils.isEmpty(paper.getAnswers())) {
            int pagerNumber = paper.Content.size();
            int answerNumber = 0;
            for (AssAnswerBean answer : paper.getAnswers()) {
                if (!BaseUtils.isEmpty(answer.AnswerList)) {
                    answerNumber++;
                }
            }
            // Multiplying by 1.0 forces floating division; integer division would give 0 for any
            // partial count.
            persent = answerNumber / (pagerNumber * 1.0) * 100;
            persent = BaseUtils.getPointNumber(persent, 1);
        }

        return persent;
    }
}
