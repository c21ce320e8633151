/*
 * Tests the main screen reached after login. The advert banner moves on by itself, and recreating
 * screens ends the old banner thread and keeps a single fragment. Each tile starts its own screen,
 * and two back presses exit. The banner check sleeps in real time while idling the main looper,
 * because the paging is not driven by looper time alone. The exit check installs a SecurityManager
 * that turns System.exit into an exception, so the test JVM keeps running.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.syrovan.TestSupport;
import com.syrovan.client.yun.R;
import com.syrovan.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private NewMainActivity main;

    @Before
    public void open() throws Exception {
        TestSupport.newClientManager();
        main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    @Test
    public void bannerAdvancesEveryThreeSeconds() throws Exception {
        int page = main.adPager.getCurrentItem();
        // Up to 80 rounds of 50 ms, about 4 seconds, is enough for one three-second step; the loop
        // stops as soon as the page changes.
        for (int i = 0; i < 80 && main.adPager.getCurrentItem() == page; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one step, not more, has happened by the time the change is seen.
        assertEquals(page + 1, main.adPager.getCurrentItem());
    }

    @Test
    public void recreatedScreensEndTheOldBannerAndKeepOneFragmentPerList() throws Exception {
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class).setup();
        Thread banner = null;
        // Of all live threads, it picks the banner thread whose activity is this controller's,
        // since other screens may own banner threads of their own.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof BannerAutoScrollThread && ((BannerAutoScrollThread) t).activity == c.get()) {
                banner = t;
            }
        }
        c.recreate();
        // recreate destroys the first activity, and its banner thread must then end; join waits up
        // to 10 s before the liveness check.
        banner.join(10000);
        assertFalse(banner.isAlive());

        Class<?>[] screens = {NewDeviceActivity.class, NewAlarmMsgActivity.class, NewOperationInfoActivity.class};
        for (Class<?> screen : screens) {
            // The cast lets buildActivity take each Class<?> in the array. After recreation, a
            // fragment restored by the manager must not be added a second time.
            FragmentActivity a = (FragmentActivity) Robolectric.buildActivity((Class<Activity>) screen).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen name is the assertion message, so a failure says which screen kept extra
            // fragments.
            assertEquals(screen.getName(), 1, a.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        int[] tiles = {R.id.rl_enter_device, R.id.rl_playback, R.id.rl_message, R.id.rl_map, R.id.rl_operation,
                R.id.rl_information, R.id.rl_setting, R.id.rl_more};
        Class<?>[] screens = {NewDeviceActivity.class, NewImageAndPlayBackActivity.class, NewMessageActivity.class,
                MapLocationActivity.class, NewOperationInfoActivity.class, WebInformationActivity.class,
                SettingActivity.class, NewMoreActivity.class};
        // tiles and screens are parallel arrays, so each click is checked against the screen at
        // the same index.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // The AI tile starts nothing and only shows a toast.
        main.findViewById(R.id.rl_ai).performClick();
        assertEquals("该功能未开放！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleBackExits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast and does not exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // The empty checkPermission allows every other check, including the later
            // setSecurityManager call that puts the old manager back.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The second press reaches System.exit(0), which surfaces here as the exception
            // carrying the status.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen is also finished before exit is called.
        assertTrue(main.isFinishing());
    }
}
