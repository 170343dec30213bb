/*
 * Covers three screens: the about page, the sand card recharge page and the ride screen
 * DidiActivity. The ride screen is reached through UIProvider.openCab, and the intent it records
 * is used to build the activity. The location permission request is then answered by calling
 * onRequestPermissionsResult directly, because Robolectric shows no permission dialog.
 */
package com.minofen.welfaremall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.didi.DidiActivity;
import com.minofen.welfaremall.didi.DidiTripFragment;
import com.minofen.welfaremall.host.AppHost;
import com.minofen.welfaremall.recharge.SandCardRechargeActivity;
import com.minofen.welfaremall.recharge.SandCardRechargeFragment;
import com.minofen.welfaremall.webviewconf.WebActivity;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.map.api.bean.AddressLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void aboutShowsTheAppAndOpensItsPages() {
        AboutZuifuliActivity about = Robolectric.buildActivity(AboutZuifuliActivity.class).setup().get();
        assertNotNull(AppRule.find(about.getWindow().getDecorView(), "关于Welfare Mall"));
        // The version label must match the build, and the system line joins Build.MODEL and
        // Build.VERSION.RELEASE with " - ".
        assertEquals("v4.9.3", ((TextView) about.findViewById(R.id.versionTV)).getText().toString());
        assertEquals(Build.MODEL + " - " + Build.VERSION.RELEASE, ((TextView) about.findViewById(R.id.systemVersionTV)).getText().toString());

        about.findViewById(R.id.layout1).performClick();
        Intent intro = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(IPConfig.getInstance().getH5IP() + "/mobile/me/aboutus", intro.getStringExtra(WebActivity.EXTRA_URL));

        // Idling the main looper runs the work left by the first click, so the toast checked next
        // comes from the second click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        about.findViewById(R.id.layout2).performClick();
        // The second row ends in a toast saying no app market was found, since nothing in the test
        // environment provides one.
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeShowsItsTitleAndPanel() {
        SandCardRechargeActivity recharge = Robolectric.buildActivity(SandCardRechargeActivity.class).setup().get();
        assertNotNull(AppRule.find(recharge.getWindow().getDecorView(), "杉德卡充值"));
        assertTrue(recharge.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SandCardRechargeFragment);
    }

    /**
     * grant is a PackageManager result code. The permission is granted on the shadow application
     * only for PERMISSION_GRANTED, so a later permission check inside the activity agrees with the
     * result passed in. 0x10 is the request code handed back.
     */
    private DidiActivity openCab(int grant) throws Exception {
        UIProxy.getInstance().getUIProvider().openCab(RuntimeEnvironment.getApplication(),
                new AddressLocation(31.2, 121.4, "上海市浦东新区", "公司"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DidiActivity ride = AppHost.show(Robolectric.buildActivity(DidiActivity.class, intent));
        if (grant == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ride.onRequestPermissionsResult(0x10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{grant});
        AppHost.settle();
        return ride;
    }

    @Test
    public void theRideScreenShowsTheTripOnceLocationIsGranted() throws Exception {
        DidiActivity ride = openCab(PackageManager.PERMISSION_GRANTED);
        // On grant, the trip fragment is added under the tag "DidiTrip". The destination row shows
        // the target title, and the origin row shows a waiting text.
        assertTrue(ride.getSupportFragmentManager().findFragmentByTag("DidiTrip") instanceof DidiTripFragment);
        assertEquals("公司", ((TextView) ride.findViewById(R.id.txt_to)).getText().toString());
        assertEquals("正在获取您的位置…", ((TextView) ride.findViewById(R.id.txt_from)).getText().toString());
        // Calling displayTripFragment again must not add a second fragment, so the manager still
        // holds exactly one.
        ride.displayTripFragment();
        assertEquals(1, ride.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theRideScreenClosesWhenLocationIsDenied() throws Exception {
        DidiActivity ride = openCab(PackageManager.PERMISSION_DENIED);
        assertEquals("未获得定位权限，无法叫车", ShadowToast.getTextOfLatestToast());
        // Settles up to ten times and stops early once the activity is finishing. The assertion
        // after the loop fails if ten rounds were not enough.
        for (int i = 0; i < 10 && !ride.isFinishing(); i++) {
            AppHost.settle();
        }
        assertTrue(ride.isFinishing());
    }
}
