/*
 * Runs TestHomeActivity through setup and destroy. It checks that the svp_content container starts
 * on FeaturedFragment and swaps between HomeFragment and FeaturedFragment when the two buttons are
 * clicked. It also checks that the static INI.IS_MAIN_ACT_RUNNING flag is true while the activity
 * lives and false after destroy.
 */
package com.minofen.welfaremall.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.conf.INI;
import com.minofen.welfaremall.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestHomeActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void opensOnFeaturedAndTheButtonsSwitchTabs() throws Exception {
        ActivityController<TestHomeActivity> controller = Robolectric.buildActivity(TestHomeActivity.class).setup();
        TestHomeActivity home = controller.get();
        // Pending work from setup is run before the first fragment lookup.
        AppHost.settle();
        assertTrue(INI.IS_MAIN_ACT_RUNNING);
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.svp_content);
        assertTrue(content instanceof FeaturedFragment);

        home.findViewById(R.id.btn_home).performClick();
        // The fragment swap from each click is only checked after settling, so the transaction has
        // been applied first.
        AppHost.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.svp_content) instanceof HomeFragment);

        home.findViewById(R.id.btn_featured).performClick();
        AppHost.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.svp_content) instanceof FeaturedFragment);

        controller.pause().stop().destroy();
        // The flag is shared static state, so this assertion also shows that destroy resets it for
        // later tests.
        assertFalse(INI.IS_MAIN_ACT_RUNNING);
    }
}
