/*
 * Bottom navigation bar that builds one tab per MenuItemBean, splits the screen width evenly and
 * tracks a single selected tab. setList inflates the tabs and selects the first one. A tap calls
 * buttonSelected, which returns the old tab to the normal color and icon and gives the new tab the
 * highlighted color and selected icon. The tap then reports the position to the registered
 * listener. buttonSelected looks up the view with getChildAt and the icon with mList.get at the
 * same position, so child index and list index must stay aligned.
 */
package com.mivaren.jiuyanghealth.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.model.MenuItemBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainTabView extends LinearLayout {

    private Context context;
    /**
     * -1 means nothing is selected yet, so the first buttonSelected call has no old tab to reset.
     */
    private int currentSelectedButton = -1;
    private List<MenuItemBean> mList;
    private RelativeLayout maintab_layout;
    public MainTabView(Context context) {
        super(context);
        this.context = context;
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setList(List<MenuItemBean> list) {
        if (list != null && list.size()>0) {
            this.mList = list;
            //动态获取屏幕宽度,分配底部按钮宽度(平均分)
            Activity a = (Activity) context;
            // Example: a 1080px-wide screen with 4 items gives each tab 270px; integer division
            // drops any remainder.
            int eachwidth = a.getWindowManager().getDefaultDisplay().getWidth() / list.size();
            int postion = 0;
            for(MenuItemBean bean : list){
                View mView=setItemView(bean,postion,eachwidth);
                this.addView(mView);
                postion++;
            }
            if (list.size() > 0 ){
                buttonSelected(0);
            }
        }
    }

    private View setItemView(MenuItemBean bean, final int postion, int eachWidth) {

        View view = View.inflate(context, R.layout.item_main_tab, null);
        view.setLayoutParams(new LayoutParams(eachWidth, LayoutParams.WRAP_CONTENT));
        ImageView tab_img = (ImageView) view.findViewById(R.id.tab_img);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(bean.title);
        maintab_layout = (RelativeLayout) view.findViewById(R.id.maintab_layout);
        // Tabs with no icon URL get no click listener, so tapping cannot select them.
        if (!BaseUtils.isEmpty(bean.resourceUrl)){
            tab_img.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(bean.resourceUrl, tab_img);
            maintab_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered listener, a tap neither reports nor changes the
                    // selection.
                    if (onCustomItemClickListener != null){
                        buttonSelected(postion);
                        onCustomItemClickListener.onCustomItemClick(postion);
                    }
                }
            });
        }
        return view;
    }
    /** 接口自定义事件 */
    public interface OnCustomItemClickListener {
        /** 自定义处理事件 */
        void onCustomItemClick(int position);
    }

    private OnCustomItemClickListener onCustomItemClickListener;

    public void setOnCustomItemClickListener(OnCustomItemClickListener listener) {
        this.onCustomItemClickListener = listener;
    }

    /**
     * Repeating the current position does nothing; position must be a valid child index.
     */
    public void buttonSelected(int position) {
        if (position != currentSelectedButton) {
            if (currentSelectedButton != -1) {

                View oldView= getChildAt(currentSelectedButton);
                TextView tv_title  = oldView.findViewById(R.id.tv_title);
                ImageView tab_img  = oldView.findViewById(R.id.tab_img);
                tv_title.setTextColor(context.getResources().getColor(R.color.normal_text));
                // Restores the normal icon from resourceUrl; the color is reset even when there is
                // no URL.
                if (!BaseUtils.isEmpty(mList.get(currentSelectedButton).resourceUrl)){
                    ImageLoader.getInstance().displayImage(mList.get(currentSelectedButton).resourceUrl, tab_img);
                }
            }

            TextView tv_title = getChildAt(position).findViewById(R.id.tv_title);
            ImageView tab_img = getChildAt(position).findViewById(R.id.tab_img);
            tv_title.setTextColor(context.getResources().getColor(R.color.deep_text));
            // The selected icon is shown only when selectResourceUrl is set; otherwise the tab
            // keeps its current image.
            if (!BaseUtils.isEmpty(mList.get(position).selectResourceUrl)){
                ImageLoader.getInstance().displayImage(mList.get(position).selectResourceUrl, tab_img);
            }
            currentSelectedButton = position;
        }
    }
}
