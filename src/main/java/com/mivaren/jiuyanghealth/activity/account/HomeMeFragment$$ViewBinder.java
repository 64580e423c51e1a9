/*
 * Wires HomeMeFragment's profile views and click targets from an inflated view tree to the
 * fragment's fields and to its single onViewClicked handler. bind looks up each id under source
 * and stores the cast view in the matching field where there is one. Where a click handler is
 * named, it also attaches a debouncing listener that passes the clicked view on, so onViewClicked
 * must tell the sources apart by view id. unbind clears only the fields, and the listeners stay on
 * the views.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

/**
 * The type parameter lets one binder serve HomeMeFragment and its subclasses, since every access
 * goes through the target's package-visible fields and method.
 */
public class HomeMeFragment$$ViewBinder<T extends com.mivaren.jiuyanghealth.activity.account.HomeMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if img_set is missing from the
    // layout, so every id used here must exist in the layout the fragment inflates; castView then
    // checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onViewClicked'");
    target.imgSet = finder.castView(view, R.id.img_set, "field 'imgSet'");
    // The debouncing listener drops repeat taps that arrive before the main thread re-enables
    // clicks, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = finder.castView(view, R.id.img_message, "field 'imgMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_face, "field 'imgFace' and method 'onViewClicked'");
    target.imgFace = finder.castView(view, R.id.img_face, "field 'imgFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as the name, the amounts, the grids and the scroll container get a
    // field but no listener.
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
    target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket'");
    target.tvTicket = finder.castView(view, R.id.tv_ticket, "field 'tvTicket'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.gv_order, "field 'gvOrder'");
    target.gvOrder = finder.castView(view, R.id.gv_order, "field 'gvOrder'");
    view = finder.findRequiredView(source, R.id.gv_manger, "field 'gvManger'");
    target.gvManger = finder.castView(view, R.id.gv_manger, "field 'gvManger'");
    view = finder.findRequiredView(source, R.id.gv_tools, "field 'gvTools'");
    target.gvTools = finder.castView(view, R.id.gv_tools, "field 'gvTools'");
    view = finder.findRequiredView(source, R.id.scroll_top, "field 'scrollTop'");
    target.scrollTop = finder.castView(view, R.id.scroll_top, "field 'scrollTop'");
    // The QR button and the three balance layouts are clickable only, so they are looked up to
    // attach the listener and are never stored in a field.
    view = finder.findRequiredView(source, R.id.btn_qrcode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_moneny, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gold, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_ticket, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields is what lets HomeMeFragment's background-task callback see that the view
    // is gone: it checks tvAccountName for null before touching any widget.
    target.imgSet = null;
    target.imgMessage = null;
    target.imgFace = null;
    target.tvAccountName = null;
    target.tvVip = null;
    target.tvMoney = null;
    target.tvGold = null;
    target.tvTicket = null;
    target.tvUnit = null;
    target.gvOrder = null;
    target.gvManger = null;
    target.gvTools = null;
    target.scrollTop = null;
  }
}
