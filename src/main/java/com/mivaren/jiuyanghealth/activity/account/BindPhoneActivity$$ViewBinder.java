/*
 * Connects BindPhoneActivity's layout to its code. bind finds each view in source, stores
 * btnGetCode, evAccount and evPwd in the activity, and sends clicks on btn_getCode, btLogin and
 * img_back to the one onClick method. findRequiredView fails when an ID is missing from the
 * layout, and the description string names the field or method in that error. unbind clears only
 * the stored fields.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // cannot start the code request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ev_account, "field 'evAccount'");
        target.evAccount = finder.castView(view, R.id.ev_account, "field 'evAccount'");
        view = finder.findRequiredView(source, R.id.ev_pwd, "field 'evPwd'");
        target.evPwd = finder.castView(view, R.id.ev_pwd, "field 'evPwd'");
        // btLogin and img_back have no field in the activity. They only get the shared onClick
        // listener.
        view = finder.findRequiredView(source, R.id.btLogin, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      }

  /**
   * Only the three view fields are cleared. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnGetCode = null;
    target.evAccount = null;
    target.evPwd = null;
  }
}
