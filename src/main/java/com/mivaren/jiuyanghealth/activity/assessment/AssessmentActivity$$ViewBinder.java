/*
 * Connects the assessment screen's layout views to the activity's fields and routes five of them
 * to one click handler. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. Views are bound in a fixed order, and tv_pre, tv_next, btn_close,
 * btn_help and btn_sure get click listeners that forward to target.onViewClicked. unbind sets the
 * same seventeen fields back to null, so bind must have run first and the target must not touch
 * these fields afterwards.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

/**
 * T is bounded to AssessmentActivity so the binder can assign the activity's package-visible
 * fields directly.
 */
public class AssessmentActivity$$ViewBinder<T extends com.mivaren.jiuyanghealth.activity.assessment.AssessmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, here the activity itself; finder supplies both the
   * lookup and the checked cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    // castView fails with the same description if the view is not assignable to the field's
    // declared type.
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The description names both the field and the method because this one view serves both the
    // tvPre field and the click binding.
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = finder.castView(view, R.id.tv_pre, "field 'tvPre'");
    // The debouncing listener lets one click through and drops further taps until the main
    // thread's next frame, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_num, "field 'layoutNum'");
    target.layoutNum = finder.castView(view, R.id.layout_num, "field 'layoutNum'");
    view = finder.findRequiredView(source, R.id.icon_camera, "field 'iconCamera'");
    target.iconCamera = finder.castView(view, R.id.icon_camera, "field 'iconCamera'");
    view = finder.findRequiredView(source, R.id.icon_voice, "field 'iconVoice'");
    target.iconVoice = finder.castView(view, R.id.icon_voice, "field 'iconVoice'");
    view = finder.findRequiredView(source, R.id.icon_keyboard, "field 'iconKeyboard'");
    target.iconKeyboard = finder.castView(view, R.id.icon_keyboard, "field 'iconKeyboard'");
    view = finder.findRequiredView(source, R.id.btn_pre, "field 'btnPre'");
    target.btnPre = finder.castView(view, R.id.btn_pre, "field 'btnPre'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // btn_close, like the other click-bound views, shares onViewClicked, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onViewClicked'");
    target.btnHelp = finder.castView(view, R.id.btn_help, "field 'btnHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comptele_tag, "field 'tvCompteleTag'");
    target.tvCompteleTag = finder.castView(view, R.id.tv_comptele_tag, "field 'tvCompteleTag'");
    // btn_sure is the last click-bound view; btn_pre and btn_next above are bound as fields only,
    // with no listener.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // layoutEmpty is bound last and is the view the activity shows when the card deck runs out.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  /**
   * Clears every bound field so the activity no longer holds the views; callers must not use these
   * fields after this.
   */
  @Override public void unbind(T target) {
    target.tvTotal = null;
    target.tvIndex = null;
    target.btnSave = null;
    target.tvPre = null;
    target.tvLine = null;
    target.tvNext = null;
    target.layoutNum = null;
    target.iconCamera = null;
    target.iconVoice = null;
    target.iconKeyboard = null;
    target.btnPre = null;
    target.btnNext = null;
    target.btnClose = null;
    target.btnHelp = null;
    target.tvCompteleTag = null;
    target.btnSure = null;
    target.layoutEmpty = null;
  }
}
