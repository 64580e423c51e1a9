/*
 * Connects the account login screen's two input fields and login button to the activity, and
 * routes taps from six views to two handlers. The login button calls the no-argument
 * onViewClicked. Back, register, switch-login, WeChat and forgot-password call onClick with the
 * tapped view, so that method can branch on its id. Every lookup is required, so an id missing
 * from the layout makes bind fail.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class LoginForAccountActivity$$ViewBinder<T extends com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ev_account, "field 'evAccount'");
    target.evAccount = finder.castView(view, R.id.ev_account, "field 'evAccount'");
    view = finder.findRequiredView(source, R.id.ev_pwd, "field 'evPwd'");
    target.evPwd = finder.castView(view, R.id.ev_pwd, "field 'evPwd'");
    // btLogin is both stored and made clickable; its handler takes no view because only this
    // button reaches it.
    view = finder.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.btLogin, "field 'btLogin'");
    // The debouncing listener ignores taps that arrive before the main thread re-enables clicks,
    // which guards against a fast double tap starting two login tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    // These five views have no field; they are looked up only to attach a listener that forwards
    // to the shared onClick.
    view = finder.findRequiredView(source, R.id.changeLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regster, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are dropped; the listeners set in bind remain on the views.
    target.evAccount = null;
    target.evPwd = null;
    target.btLogin = null;
  }
}
