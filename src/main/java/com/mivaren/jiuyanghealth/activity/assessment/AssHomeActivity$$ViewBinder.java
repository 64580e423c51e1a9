/*
 * Binds the activity's views by resource id, assigning three widgets to its fields and routing
 * clicks from four views into its single onViewClicked handler. Each click goes through a
 * debouncing listener, and unbind clears only the three field references.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class AssHomeActivity$$ViewBinder<T extends AssHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    // The per-score view is looked up once and serves both as the tvPerSorce field and as a click
    // source, so it appears in both lists.
    view = finder.findRequiredView(source, R.id.tv_per_sorce, "field 'tvPerSorce' and method 'onViewClicked'");
    target.tvPerSorce = finder.castView(view, R.id.tv_per_sorce, "field 'tvPerSorce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notion, "field 'tvNotion'");
    target.tvNotion = finder.castView(view, R.id.tv_notion, "field 'tvNotion'");
    view = finder.findRequiredView(source, R.id.btn_gohome, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled here; the click listeners set in bind stay attached to
    // their views.
    target.tvTag = null;
    target.tvPerSorce = null;
    target.tvNotion = null;
  }
}
