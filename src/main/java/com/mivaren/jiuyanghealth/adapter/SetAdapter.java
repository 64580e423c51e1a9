/*
 * Shows a settings menu built from UserModuleBean entries and turns a row tap into an action
 * chosen by the entry's action string. "call" opens NewWebActivity with the entry's url,
 * "navigate" starts the activity named by andriodUrl, and "other" is matched on the displayed name
 * to either post a LoginOutTask on the default EventBus or clear the cache. Cache clearing runs on
 * a worker thread behind a loading dialog that is kept in a field and reused.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.dialog.ConfirmDialog;
import com.mivaren.jiuyanghealth.dialog.LoadingDialog;
import com.mivaren.jiuyanghealth.evenbus.LoginOutTask;
import com.mivaren.jiuyanghealth.model.account.UserModuleBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetAdapter extends BaseAdapter {


    private List<UserModuleBean> mList;
    private LoadingDialog mLoadDialog;

    public SetAdapter(List<UserModuleBean> mList) {
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int postion, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if(view==null){
            // Inflated without a parent using the list's own context, which the click handlers
            // below also use.
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_set,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }

        viewHolder.tvName.setText(mList.get(postion).name);

        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An action outside these three, or an "other" entry with a different name, does
                // nothing.
                if(mList.get(postion).action.equals("call")){
                    Bundle mBunde = new Bundle();
                    mBunde.putString("url", mList.get(postion).url);
                    ActivityUtil.startActivity(viewGroup.getContext(), NewWebActivity.class, mBunde);
                }else if (mList.get(postion).action.equals("navigate")){
                    try {

                        // Any exception from starting the named activity is printed and the tap is
                        // otherwise ignored.
                        ActivityUtil.startClassActivity(viewGroup.getContext(),mList.get(postion).andriodUrl);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(mList.get(postion).action.equals("other")){
                    if(mList.get(postion).name.equals("退出登录")){
                        EventBus.getDefault().post(new LoginOutTask());
                    }else if(mList.get(postion).name.equals("清除缓存")){
                        clear(viewGroup.getContext());
                    }
                }
            }
        });



        return view;
    }


    ConfirmDialog mConfirmDialog;
    /**
     * Asks for confirmation; on confirm it clears the stored user through ActivityUtil and
     * finishes the activity, so mContext must be an Activity. The dialog is kept in mConfirmDialog
     * so both buttons can dismiss it.
     */
    private void loginOut(final Context mContext){
        mConfirmDialog = new ConfirmDialog(mContext);
        mConfirmDialog.setTitle("退出APP");
        mConfirmDialog.hideEditText();
        mConfirmDialog.setMsg("确认退出APP吗?");
        mConfirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mConfirmDialog.dismiss();
                ActivityUtil.clearUserByLoginOut(mContext);
               ((Activity)mContext).finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mConfirmDialog.dismiss();
            }
        });
        mConfirmDialog.show();
    }


    /**
     * The loading dialog is shown before the thread starts, so mLoadDialog is non-null when the
     * worker's UI runnable dismisses it. The toast and dismiss are posted with runOnUiThread
     * because the work runs off the main thread, which is why mContext must be an Activity.
     */
    public void clear(final Context mContext){
        showLoading(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseUtils.clearCache(mContext);
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityUtil.showToast(mContext,"已成功为您清理缓存空间");
                        mLoadDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * Creates the dialog on first use only, so later calls reuse the one built for the first
     * context; a dialog already showing is not shown twice.
     */
    public void showLoading(Context mContext){
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(mContext);
            mLoadDialog.setCancelable(true);
            mLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on key-down dismisses the dialog; returning false lets the event
                    // continue to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.layout_item)
        RelativeLayout layoutItem;


        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
