/*
 * Fills the four view fields of an AsserStartAdapter.ViewHolder. bind finds each view by resource
 * id in the source through the ButterKnife finder, then casts it to the field's type. unbind sets
 * the same four fields back to null.
 */
package com.mivaren.jiuyanghealth.adapter.assessment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class AsserStartAdapter$ViewHolder$$ViewBinder<T extends AsserStartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
        target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
        view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
        target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
        view = finder.findRequiredView(source, R.id.tv_value, "field 'tvalue'");
        target.tvalue = finder.castView(view, R.id.tv_value, "field 'tvalue'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field bound above makes the holder drop its view references, so a holder
        // used after unbind sees null views.
        target.tvName = null;
        target.btnOpen = null;
        target.layoutItem = null;
        target.tvalue = null;
    }
}
