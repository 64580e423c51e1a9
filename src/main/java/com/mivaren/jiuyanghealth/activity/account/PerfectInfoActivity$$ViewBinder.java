/*
 * Wires PerfectInfoActivity's layout views to its fields and sends nine clickable views to one
 * handler, onViewClicked, which tells them apart by view id. bind first looks up, casts and stores
 * the seven input views, then attaches a debouncing click listener to each clickable row and
 * button. unbind only clears the seven stored field references. bind must run before the activity
 * reads any of these fields, because until then they are null.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class PerfectInfoActivity$$ViewBinder<T extends PerfectInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted description names
   * the field or method in that failure, so the layout and the annotated fields must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; the cast result goes into the target field,
    // not back into view.
    View view;
    view = finder.findRequiredView(source, R.id.et_nick, "field 'etNick'");
    // castView returns the view as the target field's declared type, so etBirth, etEdu and
    // etProfession become TextViews while the other inputs stay EditTexts.
    target.etNick = finder.castView(view, R.id.et_nick, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_birth, "field 'etBirth'");
    target.etBirth = finder.castView(view, R.id.et_birth, "field 'etBirth'");
    view = finder.findRequiredView(source, R.id.et_heigth, "field 'etHeigth'");
    target.etHeigth = finder.castView(view, R.id.et_heigth, "field 'etHeigth'");
    view = finder.findRequiredView(source, R.id.et_weigth, "field 'etWeigth'");
    target.etWeigth = finder.castView(view, R.id.et_weigth, "field 'etWeigth'");
    view = finder.findRequiredView(source, R.id.et_edu, "field 'etEdu'");
    target.etEdu = finder.castView(view, R.id.et_edu, "field 'etEdu'");
    view = finder.findRequiredView(source, R.id.et_profession, "field 'etProfession'");
    target.etProfession = finder.castView(view, R.id.et_profession, "field 'etProfession'");
    // From here on views are not stored, only given listeners; the back button, the seven layout
    // rows and the save button all reach the same onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, which keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_nick, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_birth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_heigth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_weigth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_profession, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button is the only one of these clicks that leads to validation and a network
    // request, through onViewClicked's save branch.
    view = finder.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this the activity must not touch these seven fields, since they are null again.
   */
  @Override public void unbind(T target) {
    target.etNick = null;
    target.etName = null;
    target.etBirth = null;
    target.etHeigth = null;
    target.etWeigth = null;
    target.etEdu = null;
    target.etProfession = null;
  }
}
