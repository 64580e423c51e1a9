/*
 * Connects a SetAdapter.ViewHolder's name label and clickable RelativeLayout to the views of one
 * inflated settings row, failing at bind when either id is missing or has another type, and nulls
 * both in unbind.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class SetAdapter$ViewHolder$$ViewBinder<T extends SetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.layoutItem = null;
  }
}
