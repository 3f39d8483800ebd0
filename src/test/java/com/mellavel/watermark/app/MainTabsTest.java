/*
 * Builds MainActivity and checks its three-tab host: the tab titles, the highlight colour of the
 * selected title, and that both direct tab changes and EventBus tab events swap the fragment shown
 * in the tab container.
 */
package com.mellavel.watermark.app;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mellavel.watermark.app.data.event.ChangeTabEvent;
import com.mellavel.watermark.app.data.event.ChangeTabPositionEvent;
import com.mellavel.watermark.app.module.home.HomeFragment;
import com.mellavel.watermark.app.module.main.MainActivity;
import com.mellavel.watermark.app.module.mine.MineFragment;
import com.mellavel.watermark.app.module.works.WorksFragment;
import com.welsalia.base.widget.tab.StableFragmentTabHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /** The tab's title view (the Robolectric host keeps tab indicators in its tab specs). */
    private static TextView title(StableFragmentTabHost host, int index) {
        // Tabs are tagged by their index as a string, so index 1 finds the spec tagged "1". The
        // title view is then looked up inside that spec's indicator view.
        return shadowOf(shadowOf(host).getSpecByTag(String.valueOf(index))).getIndicatorAsView().findViewById(R.id.tab_title);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }

    @Test
    public void tabsShowHomeWorksMineAndFollowTabEvents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StableFragmentTabHost host = activity.mViewBinding.tabhost;
        assertEquals(3, host.mTabs.size());
        assertEquals("首页", title(host, 0).getText().toString());
        assertEquals("作品", title(host, 1).getText().toString());
        assertEquals("我的", title(host, 2).getText().toString());
        // 0xFF2475FD is the colour of the selected tab's title; the end of the test checks that it
        // moves with the selection.
        assertEquals(0xFF2475FD, title(host, 0).getCurrentTextColor());
        waitFor("home", () -> shown(activity) instanceof HomeFragment);

        host.setCurrentTab(2);
        waitFor("mine", () -> shown(activity) instanceof MineFragment);
        // getTabIndex follows the tab shown, here 2 after switching to the mine tab.
        assertEquals(2, MainActivity.Companion.getTabIndex());

        // ChangeTabEvent(1, 1) must select the works tab and, once the fragment has had 400 ms,
        // its inner pager's page 1.
        EventBus.getDefault().post(new ChangeTabEvent(1, 1));
        waitFor("works", () -> shown(activity) instanceof WorksFragment);
        AppTestSupport.advance(400);
        WorksFragment works = (WorksFragment) shown(activity);
        waitFor("audio sub-tab", () -> works.getBinding().vpContent.getCurrentItem() == 1);

        // ChangeTabPositionEvent names only a tab and returns to home. The highlight must follow,
        // leaving the works title in another colour.
        EventBus.getDefault().post(new ChangeTabPositionEvent(0));
        waitFor("home again", () -> shown(activity) instanceof HomeFragment);
        assertEquals(0xFF2475FD, title(host, 0).getCurrentTextColor());
        assertTrue(title(host, 1).getCurrentTextColor() != 0xFF2475FD);
    }
}
