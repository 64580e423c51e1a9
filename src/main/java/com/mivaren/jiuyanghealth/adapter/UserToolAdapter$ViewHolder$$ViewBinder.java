/*
 * Wires the image, name and clickable item layout of a UserToolAdapter row into its ViewHolder
 * fields by view id, and nulls them again on unbind.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class UserToolAdapter$ViewHolder$$ViewBinder<T extends UserToolAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public UserToolAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, naming the quoted field, if the id is absent from the row
        // passed to ButterKnife.bind, so all three ids must stay in item_user_tools.
        View view = finder.findRequiredView(source, R.id.img_url, "field 'imgUrl'");
        target.imgUrl = finder.castView(view, R.id.img_url, "field 'imgUrl'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
        target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    }

    /**
     * Drops the view references so the holder no longer keeps the row's views.
     */
    public void unbind(T target) {
        target.imgUrl = null;
        target.tvName = null;
        target.layoutItem = null;
    }
}
