/*
 * Tests the launch screen's routing: a first run with no First preference goes through the guide,
 * later runs go to login or home depending on whether a token is stored, and a failed load shows a
 * toast and closes. Each test gets its own driver and server.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.mivaren.jiuyanghealth.activity.GuideActivity;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.LoadingActivity;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.model.start.GuideBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the launch and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void firstRunSavesConfigAndShowsGuideThenLogin() {
        // With no First preference the loading screen fetches the config, saves it to the file
        // tab.s and opens the guide.
        driver.start(LoadingActivity.class, null);
        GuideActivity guide = driver.follow(GuideActivity.class);
        GuideBean config = (GuideBean) FileUtil.GetObjectFile(driver.app, "tab.s");
        assertEquals(5, config.tabbars.size());
        assertEquals("1", BaseUtils.getPreference(driver.app, "First"));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The guide pager has one page per guide image in the saved config.
        assertEquals(config.GuideImages.size(), pager.getAdapter().getCount());

        AppDriver.click(guide, R.id.btn_enter);
        driver.follow(LoginForAccountActivity.class);
    }

    @Test
    public void laterRunsGoToLoginOrHomeByToken() {
        // First set to "1" skips the guide; with no token stored the app goes to login and closes
        // the loading screen.
        BaseUtils.setPreference(driver.app, "First", "1");
        LoadingActivity loading = driver.start(LoadingActivity.class, null);
        driver.follow(LoginForAccountActivity.class);
        assertTrue(loading.isFinishing());

        // Any non-empty token sends the next launch to home instead of login.
        BaseUtils.setPreference(driver.app, "token", "any");
        driver.start(LoadingActivity.class, null);
        assertNotNull(driver.follow(HomeTabActivity.class));
    }

    @Test
    public void serverDownToastsAndCloses() {
        // Closing the driver before the screen starts means the config request fails, so loading
        // shows the failure toast and finishes.
        driver.close();
        final LoadingActivity loading = driver.start(LoadingActivity.class, null);
        await(new AppDriver.Condition() {
            @Override
            public boolean met() {
                return loading.isFinishing();
            }
        });
        assertEquals("数据加载失败", AppDriver.toast());
    }
}
