/*
 * Wires the progress bar, title, time text and action button of an AssHomeAdapter row into its
 * MyViewHolder fields by view id, and nulls them again on unbind.
 */
package com.mivaren.jiuyanghealth.adapter.assessment;

import android.view.View;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;

public class AssHomeAdapter$MyViewHolder$$ViewBinder<T extends AssHomeAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public AssHomeAdapter$MyViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each findRequiredView throws, naming the quoted field, if the id is missing from the row
        // view, so these four ids must stay in item_ass_home.
        View view = finder.findRequiredView(source, R.id.pgbar, "field 'pgbar'");
        target.pgbar = finder.castView(view, R.id.pgbar, "field 'pgbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.ass_btn, "field 'assBtn'");
        target.assBtn = finder.castView(view, R.id.ass_btn, "field 'assBtn'");
    }

    /**
     * Drops the view references so the holder no longer keeps the row's views.
     */
    public void unbind(T target) {
        target.pgbar = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.assBtn = null;
    }
}
