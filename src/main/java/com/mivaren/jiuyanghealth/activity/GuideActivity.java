/*
 * Shows the first-launch guide pages. setupUI reads the GuideBean saved in the private file
 * "tab.s", builds one center-cropped ImageView for each guide image URL and passes that list to a
 * ViewPager through the inner adapter. The enter button clears every open activity. It then opens
 * the login page when no "token" preference is stored, and the home tab otherwise. The adapter
 * reads the same imageList that setupUI fills, so the list must be complete before setAdapter is
 * called.
 */
package com.mivaren.jiuyanghealth.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.start.GuideBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 首次启动的引导页
 */
public class GuideActivity extends BaseActivity {
    /**
     * Holds the pages in URL order. It stays empty when no config was saved or it has no images,
     * which gives a pager with zero pages but a working enter button.
     */
    private List<ImageView> imageList = new ArrayList<>();

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        setTitleVisibility(View.GONE);
        //加载页保存的启动配置中的引导图
        GuideBean guideBean = (GuideBean) FileUtil.GetObjectFile(this, "tab.s");
        // GetObjectFile returns null for a missing or unreadable file, so this check also covers a
        // run before the config has been saved.
        if (guideBean != null && !BaseUtils.isEmpty(guideBean.GuideImages)) {
            for (String url : guideBean.GuideImages) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image loads asynchronously, so the view is added to the pager before its
                // picture arrives; ImageLoader must already be initialised, which MyApplication
                // does.
                ImageLoader.getInstance().displayImage(url, imageView);
                imageList.add(imageView);
            }
        }
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        vpGuide.setAdapter(new GuideAdapter());
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity();
            }
        });
    }

    /**
     * 引导结束：未登录去登录页，已登录去首页
     */
    private void jumpActivity() {
        // Clearing the stack first means pressing back on the next page does not return to the
        // guide.
        ActivityUtil.clearAllActivity();
        // A token that is empty or only whitespace counts as logged out.
        if (BaseUtils.isEmpty(BaseUtils.getPreference(this, "token"))) {
            ActivityUtil.startActivity(this, LoginForAccountActivity.class);
        } else {
            ActivityUtil.startActivity(this, HomeTabActivity.class);
        }
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page's key object is its own ImageView, which is why isViewFromObject can compare
         * by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageList.get(position));
            return imageList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets the same ImageView be added again when the page scrolls back
            // into range, because adding a view that still has a parent throws.
            container.removeView((View) object);
        }
    }
}
