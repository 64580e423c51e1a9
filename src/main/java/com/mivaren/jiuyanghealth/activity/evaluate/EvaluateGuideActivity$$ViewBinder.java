/*
 * Binds the save button, the guide row and the tick image into the activity's fields. The save
 * button and the row both call the activity's single onViewClicked(View) with the clicked view, so
 * the activity tells them apart by id. The tick image has no listener; the activity only changes
 * its picture. unbind sets all three fields back to null.
 */
package com.mivaren.jiuyanghealth.activity.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class EvaluateGuideActivity$$ViewBinder<T extends EvaluateGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
    target.btSave = finder.castView(view, R.id.btSave, "field 'btSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the save button; p0 is the row itself, and its id selects the toggle branch.
    view = finder.findRequiredView(source, R.id.is_ass_guide, "field 'isAssGuide' and method 'onViewClicked'");
    target.isAssGuide = finder.castView(view, R.id.is_ass_guide, "field 'isAssGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image is bound only as a field, so tapping it does nothing unless the tap reaches the
    // row around it.
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree'");
    target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
  }

  @Override public void unbind(T target) {
    target.btSave = null;
    target.isAssGuide = null;
    target.btnAgree = null;
  }
}
