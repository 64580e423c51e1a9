/*
 * Binds Demo2Activity's views by id: bind looks up the stub and the button, casts them into the
 * target's fields, and sends debounced button clicks to onViewClicked; unbind clears both fields.
 */
package com.mivaren.jiuyanghealth.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class Demo2Activity$$ViewBinder<T extends Demo2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the source, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.vs_demo, "field 'vsDemo'");
    target.vsDemo = finder.castView(view, R.id.vs_demo, "field 'vsDemo'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vsDemo = null;
    target.btn = null;
  }
}
