/*
 * Connects an AssessmentAdapter.ViewHolder's eight fields to the views of one inflated question
 * row: number and text labels, two image views, the ListView that hosts the answer options, a
 * LinearLayout, the reply EditText and the remark label.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class AssessmentAdapter$ViewHolder$$ViewBinder<T extends AssessmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails when the row lacks it, then cast with
   * castView to the declared field type; a mismatched type also fails here, naming the field from
   * the quoted text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view = finder.findRequiredView(source, R.id.img_unlike, "field 'imgUnlike'");
    target.imgUnlike = finder.castView(view, R.id.img_unlike, "field 'imgUnlike'");
    view = finder.findRequiredView(source, R.id.lv_answer, "field 'lvAnswer'");
    target.lvAnswer = finder.castView(view, R.id.lv_answer, "field 'lvAnswer'");
    view = finder.findRequiredView(source, R.id.layout_judge, "field 'layoutJudge'");
    target.layoutJudge = finder.castView(view, R.id.layout_judge, "field 'layoutJudge'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'etReply'");
    target.etReply = finder.castView(view, R.id.et_reply, "field 'etReply'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Drops all eight references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.tvNum = null;
    target.tvContent = null;
    target.imgCollect = null;
    target.imgUnlike = null;
    target.lvAnswer = null;
    target.layoutJudge = null;
    target.etReply = null;
    target.tvRemark = null;
  }
}
