/*
 * Fills the tvTotal and tvIndex fields of AssessmentChinaActivity from the tv_total and tv_index
 * views found in source, and unbind sets both fields back to null.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class AssessmentChinaActivity$$ViewBinder<T extends AssessmentChinaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout lacking either id fails binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
  }

  @Override public void unbind(T target) {
    target.tvTotal = null;
    target.tvIndex = null;
  }
}
