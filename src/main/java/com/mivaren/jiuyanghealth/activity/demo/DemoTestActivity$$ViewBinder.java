/*
 * Binds the text view and the button of DemoTestActivity by id to its tvTest and btnCilck fields.
 * Clicks on the button go to onViewClicked through a debouncing listener, and unbind sets both
 * fields back to null.
 */
package com.mivaren.jiuyanghealth.activity.demo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class DemoTestActivity$$ViewBinder<T extends DemoTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description names the field for that
    // error.
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest'");
    target.tvTest = finder.castView(view, R.id.tv_test, "field 'tvTest'");
    view = finder.findRequiredView(source, R.id.btn_cilck, "field 'btnCilck' and method 'onViewClicked'");
    target.btnCilck = finder.castView(view, R.id.btn_cilck, "field 'btnCilck'");
    // The debouncing listener drops a click that comes right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTest = null;
    target.btnCilck = null;
  }
}
