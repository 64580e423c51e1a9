/*
 * Connects the payment-result screen's fields to views in its layout and later clears them. bind
 * looks up each view by id through the Finder, casts it to the field's type and stores it on the
 * target activity. The save button also gets a click listener that calls the activity's
 * onViewClicked. unbind sets the same fields back to null, so the activity must not touch them
 * after that.
 */
package com.mivaren.jiuyanghealth.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.widget.DrawHookView;

public class PayResultActivity$$ViewBinder<T extends com.mivaren.jiuyanghealth.activity.pay.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_title_moneny, "field 'tvTitleMoneny'");
    target.tvTitleMoneny = finder.castView(view, R.id.tv_title_moneny, "field 'tvTitleMoneny'");
    view = finder.findRequiredView(source, R.id.tv_moneny, "field 'tvMoneny'");
    target.tvMoneny = finder.castView(view, R.id.tv_moneny, "field 'tvMoneny'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here because the target field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_title_goods, "field 'tvTitleGoods'");
    target.tvTitleGoods = finder.castView(view, R.id.tv_title_goods, "field 'tvTitleGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
    target.tvGoods = finder.castView(view, R.id.tv_goods, "field 'tvGoods'");
    view = finder.findRequiredView(source, R.id.tv_title_orderid, "field 'tvTitleOrderid'");
    target.tvTitleOrderid = finder.castView(view, R.id.tv_title_orderid, "field 'tvTitleOrderid'");
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tvOrderid'");
    target.tvOrderid = finder.castView(view, R.id.tv_orderid, "field 'tvOrderid'");
    // The description names both the field and the click method, since this one lookup feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current click
    // has been handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_state, "field 'viewState'");
    target.viewState = finder.castView(view, R.id.view_state, "field 'viewState'");
  }

  /**
   * Only the view fields are cleared; the click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.tvResult = null;
    target.tvTitleMoneny = null;
    target.tvMoneny = null;
    target.line = null;
    target.tvTitleGoods = null;
    target.tvGoods = null;
    target.tvTitleOrderid = null;
    target.tvOrderid = null;
    target.btnSave = null;
    target.viewState = null;
  }
}
