/*
 * Looks up each view the activity needs from the source by id, casts it into the matching field of
 * the target, and sends clicks on the save button to the activity's onViewClicked. bind has to run
 * before the activity reads any of these fields, and unbind sets the same six fields back to null
 * so the activity no longer holds the views. Each description string names the field, and for the
 * save button the method too, so a lookup that fails says which binding caused it.
 */
package com.mivaren.jiuyanghealth.activity.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivaren.jiuyanghealth.R;

public class AddEvaluateStartActivity$$ViewBinder<T extends AddEvaluateStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_man, "field 'imgMan'");
    target.imgMan = finder.castView(view, R.id.img_man, "field 'imgMan'");
    view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan'");
    target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
    view = finder.findRequiredView(source, R.id.img_woman, "field 'imgWoman'");
    target.imgWoman = finder.castView(view, R.id.img_woman, "field 'imgWoman'");
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman'");
    target.tvWoman = finder.castView(view, R.id.tv_woman, "field 'tvWoman'");
    view = finder.findRequiredView(source, R.id.lv_project, "field 'lvProject'");
    target.lvProject = finder.castView(view, R.id.lv_project, "field 'lvProject'");
    view = finder.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
    target.btSave = finder.castView(view, R.id.btSave, "field 'btSave'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a double
    // tap on save does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the click listener stays attached to the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.imgMan = null;
    target.tvMan = null;
    target.imgWoman = null;
    target.tvWoman = null;
    target.lvProject = null;
    target.btSave = null;
  }
}
