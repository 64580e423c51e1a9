/*
 * Finds the required lv_main list view in source and stores it in SetActivity's lvMain, and unbind
 * clears that field again. A missing id fails the bind with an error naming the field.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
  }

  @Override public void unbind(T target) {
    target.lvMain = null;
  }
}
