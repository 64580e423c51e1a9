/*
 * Connects ForgetPasswordActivity's layout to its code. bind finds each required view in source
 * and stores eight view fields in the activity. It sends clicks on btn_getCode, btLogin, btn_back
 * and tv_agree to the one onClick method, which checks the view ID. A missing ID makes
 * findRequiredView fail, and the description string names the field or method involved. unbind
 * clears the eight fields.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // evCode is looked up only to store it, and it gets no listener.
        view = finder.findRequiredView(source, R.id.ev_code, "field 'evCode'");
        target.evCode = finder.castView(view, R.id.ev_code, "field 'evCode'");
        view = finder.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = finder.castView(view, R.id.btn_getCode, "field 'btnGetCode'");
        // Each listener is a DebouncingOnClickListener, which ignores clicks in quick succession.
        // A double tap therefore does not start two code requests or two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ev_account, "field 'evAccount'");
        target.evAccount = finder.castView(view, R.id.ev_account, "field 'evAccount'");
        view = finder.findRequiredView(source, R.id.ev_email, "field 'evEmail'");
        target.evEmail = finder.castView(view, R.id.ev_email, "field 'evEmail'");
        view = finder.findRequiredView(source, R.id.ev_pwd, "field 'evPwd'");
        target.evPwd = finder.castView(view, R.id.ev_pwd, "field 'evPwd'");
        // btLogin is both stored and given the click listener. The description covers both uses,
        // so a missing view's error names both.
        view = finder.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'onClick'");
        target.btLogin = finder.castView(view, R.id.btLogin, "field 'btLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // btn_back is stored as an ImageView field and also sends its clicks to onClick, which
        // finishes the activity.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ev_confirm_pwd, "field 'evConfirmPwd'");
        target.evConfirmPwd = finder.castView(view, R.id.ev_confirm_pwd, "field 'evConfirmPwd'");
        // tv_agree has no field in the activity. It only gets the shared onClick listener.
        view = finder.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
      }

  /**
   * All eight stored fields are set to null. The listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.evCode = null;
    target.btnGetCode = null;
    target.evAccount = null;
    target.evEmail = null;
    target.evPwd = null;
    target.btLogin = null;
    target.btnBack = null;
    target.evConfirmPwd = null;
  }
}
