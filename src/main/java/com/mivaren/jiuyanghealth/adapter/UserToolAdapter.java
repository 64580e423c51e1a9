/*
 * Lists user tool entries as icon-and-name rows and opens a screen when a row is tapped. getView
 * recycles rows through a ViewHolder kept as the view tag. It loads each icon from the network or
 * from a drawable named by the entry. Its click listener dispatches on the entry's action: "call"
 * opens a web page unless setRecod takes over the "档案" entry and routes it through
 * RecordLockActivity, and "navigate" starts the class named by andriodUrl. The list is stored as
 * given, so the caller's later changes show once the adapter is notified.
 */
package com.mivaren.jiuyanghealth.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.activity.record.RecordLockActivity;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserModuleBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserToolAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserModuleBean> mList;
    private AccountBean accountBean;

    public UserToolAdapter(Context context, List<UserModuleBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so a row is identified only by its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored as the tag. A recycled row reuses that tag, which is why the image, text and
        // listener below are set again for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_user_tools, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Any ico containing "http" is handed to ImageLoader as a URL. Otherwise it is looked up
        // as a drawable name, and a lookup result of 0 clears the image so a recycled row does not
        // keep the previous icon.
        if (mList.get(position).ico.contains("http")) {
            ImageLoader.getInstance().displayImage(mList.get(position).ico, mHolder.imgUrl);
        } else {
            if (BaseUtils.getResourceIdByName(mList.get(position).ico) != 0) {
                mHolder.imgUrl.setImageDrawable(MyApplication.getContext().getResources().getDrawable(BaseUtils.getResourceIdByName(mList.get(position).ico)));
            } else {
                mHolder.imgUrl.setImageDrawable(null);
            }
        }
        mHolder.tvName.setText(mList.get(position).name);
        // A new listener replaces the old one on each bind. It reads mList at the captured
        // position only when clicked, so it sees the list as it is at click time.
        mHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any action other than "call" and "navigate" does nothing when tapped.
                if (mList.get(position).action.equals("call")) {
                    if (!setRecod(position)) {
                        Bundle mBunde = new Bundle();
                        mBunde.putString("url", mList.get(position).url);
                        ActivityUtil.startActivity(mContext, NewWebActivity.class, mBunde);
                    }
                } else if (mList.get(position).action.equals("navigate")) {
                    // Exceptions thrown while starting the class named by andriodUrl are caught
                    // and printed, so the tap has no effect instead of ending the app.
                    try {
                        ActivityUtil.startClassActivity(mContext, mList.get(position).andriodUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Returns true only when it handled the tap itself: an entry whose trimmed name is "档案" (for
     * example " 档案 ") starts RecordLockActivity with its url under "jumpUrl". Any other name
     * returns false, and the caller then opens NewWebActivity with the url under "url".
     */
    private boolean setRecod(int postion) {
        boolean isRecoder = false;
        if (mList.get(postion).name.trim().equals("档案")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("jumpUrl", mList.get(postion).url);
            ActivityUtil.startActivity(mContext, RecordLockActivity.class, mBundle);
            isRecoder = true;
        }
        return isRecoder;
    }

    static class ViewHolder {
        @Bind(R.id.img_url)
        ImageView imgUrl;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
