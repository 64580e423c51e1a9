package com.mivaren.jiuyanghealth.adapter.assessment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.widget.CircleProgressBar;

public class AssHomeAdapter$MyViewHolder$$ViewBinder<T extends AssHomeAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public AssHomeAdapter$MyViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.pgbar, "field 'pgbar'");
        target.pgbar = ((CircleProgressBar) finder.castView(view, R.id.pgbar, "field 'pgbar'"));
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = ((TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'"));
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = ((TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'"));
        view = (View) finder.findRequiredView(source, R.id.ass_btn, "field 'assBtn'");
        target.assBtn = ((TextView) finder.castView(view, R.id.ass_btn, "field 'assBtn'"));
    }

    public void unbind(T target) {
        target.pgbar = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.assBtn = null;
    }
}
