/*
 * Connects an AnswerAdapter.ViewHolder's three fields to the views of one inflated answer row, and
 * releases them again. bind looks each id up with findRequiredView, which fails when the row lacks
 * it, then castView converts the view to the field's type; the quoted field name only labels such
 * failures.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class AnswerAdapter$ViewHolder$$ViewBinder<T extends AnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_answer_no, "field 'tvAnswerNo'");
    target.tvAnswerNo = finder.castView(view, R.id.tv_answer_no, "field 'tvAnswerNo'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
    target.tvAnswerContent = finder.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'");
    view = finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
    target.layoutAnswer = finder.castView(view, R.id.layout_answer, "field 'layoutAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvAnswerNo = null;
    target.tvAnswerContent = null;
    target.layoutAnswer = null;
  }
}
