/*
 * Robolectric tests of app-level behaviour: SDK setup that waits for the signed protocol, setup in
 * a secondary process, offline push notifications, push channels chosen by phone brand, foreground
 * location and a server-sent alert. AppRule points the app at a local StandInServer before each
 * test and cleans up afterwards. Each test drives the app through entry points such as initSdk,
 * EventBus events and the ARouter push provider, calls AppHost.settle between steps, and checks
 * results in shadows of system services and in SDK singletons.
 */
package com.minofen.welfaremall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Process;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.analytics.android.DSLXflowManager;
import com.minofen.welfaremall.home.TestHomeActivity;
import com.minofen.welfaremall.host.AppHost;
import com.minofen.welfaremall.main.executor.Zfl2ZalifeAlertEvent;
import com.minofen.welfaremall.push_api.PushProvider;
import com.minofen.welfaremall.push_api.bean.PushBean;
import com.norrano.icare.base.utils.LocationUtils;
import com.norrano.icare.base.view.dialog.SpecialShapeConfig;
import com.norrano.icare.user.auth.helper.ProtocolHelper;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.za.net.statistics.ZANetManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * The application Robolectric creates for the test, cast to BaseApp so initSdk can be called.
     */
    private final BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();

    /**
     * The test treats the existence of this mmkv folder under the files dir as the sign that SDK
     * setup ran.
     */
    private File mmkvDir() {
        return new File(app.getFilesDir(), "mmkv");
    }

    @Test
    public void sdksStartOnlyOnceTheProtocolIsSigned() throws Exception {
        // Clears the listener first, because TIMManager is a singleton and can still hold one from
        // an earlier test.
        TIMManager.getInstance().setOfflinePushListener(null);
        app.initSdk();
        // Before the protocol is signed, initSdk creates no folder and sets no push listener.
        assertFalse(mmkvDir().exists());
        assertNull(TIMManager.getInstance().getOfflinePushListener());

        ProtocolHelper.signedProtocol();
        app.initSdk();
        AppHost.settle();
        assertTrue(mmkvDir().exists());
        assertNotNull(TIMManager.getInstance().getOfflinePushListener());
        assertEquals("zfl", DSLXflowManager.getInstance().getAppKey());
        assertEquals("info_zuifuli", ZANetManager.getInstance().getAppName());
        assertFalse(ZANetManager.getInstance().isDebug());

        // After the folder is deleted, the test expects a further initSdk not to recreate it, so
        // setup is not repeated.
        assertTrue(mmkvDir().delete());
        app.initSdk();
        assertFalse(mmkvDir().exists());
    }

    @Test
    public void anotherProcessStartsNoBackgroundSdks() throws Exception {
        // Gives the current pid a process name ending in :push, so the app sees itself running in
        // that secondary process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = app.getPackageName() + ":push";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        TIMManager.getInstance().setOfflinePushListener(null);

        ProtocolHelper.signedProtocol();
        app.initSdk();
        AppHost.settle();
        assertTrue(mmkvDir().exists());
        // In that process setup still runs, since the folder exists, but no push listener is
        // installed.
        assertNull(TIMManager.getInstance().getOfflinePushListener());
    }

    @Test
    public void offlinePushNotifiesOnlyGroupsThatAskForIt() throws Exception {
        ProtocolHelper.signedProtocol();
        app.initSdk();
        AppHost.settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A group push marked ReceiveNotNotify posts nothing, while a ReceiveAndNotify one posts
        // exactly one notification.
        TIMManager.getInstance().getOfflinePushListener().handleNotification(
                new TIMOfflinePushNotification("群聊", "静音消息", TIMGroupReceiveMessageOpt.ReceiveNotNotify));
        assertEquals(0, shadowOf(nm).size());
        TIMManager.getInstance().getOfflinePushListener().handleNotification(
                new TIMOfflinePushNotification("群聊", "新消息", TIMGroupReceiveMessageOpt.ReceiveAndNotify));
        assertEquals(1, shadowOf(nm).size());
    }

    private PushBean register(String brand) throws Exception {
        // Sets both BRAND and MANUFACTURER to the given brand before registering.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brand);
        List<PushBean> got = new ArrayList<>();
        ARouter.getInstance().navigation(PushProvider.class).registerPush().subscribe(got::add);
        // Settles up to 200 times, stopping as soon as registerPush has emitted; got.get(0) throws
        // if nothing arrived.
        for (int i = 0; i < 200 && got.isEmpty(); i++) AppHost.settle();
        return got.get(0);
    }

    @Test
    public void pushRegistersWithTheBrandsChannel() throws Exception {
        // Xiaomi gives channel 1 and bussid 2745 with the MiPush reg id as token, HUAWEI gives
        // channel 2 and 2747, and samsung gives channel 0 and leaves the TIM token as it was.
        assertEquals(1, register("Xiaomi").getChannel());
        TIMOfflinePushToken token = TIMManager.getInstance().getOfflinePushToken();
        assertEquals(2745L, token.getBussid());
        assertEquals(MiPushClient.getRegId(app), token.getToken());

        assertEquals(2, register("HUAWEI").getChannel());
        assertEquals(2747L, TIMManager.getInstance().getOfflinePushToken().getBussid());

        TIMOfflinePushToken before = TIMManager.getInstance().getOfflinePushToken();
        assertEquals(0, register("samsung").getChannel());
        assertEquals(before, TIMManager.getInstance().getOfflinePushToken());
    }

    @Test
    public void foregroundLocatesOnlyWithPrivacyAndBothPermissions() throws Exception {
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clears any cached location, so the final check reads a location set in this test.
        LocationUtils.setLastLocation(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().post(new com.norrano.icare.base.event.AppLifeCycleEvent.OnForegroundEvent());
        // Both permissions are granted but the privacy dialog is not yet agreed, so no GPS request
        // is made.
        assertTrue(shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());

        ProtocolHelper.agreedProtocolDialog();
        // With the dialog agreed but coarse location denied there is still no request, so both
        // permissions are needed.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().post(new com.norrano.icare.base.event.AppLifeCycleEvent.OnForegroundEvent());
        assertTrue(shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().post(new com.norrano.icare.base.event.AppLifeCycleEvent.OnForegroundEvent());
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        // With everything in place a request is made; the simulated fix reaches LocationUtils, and
        // the test expects no GPS request to remain once the fix has arrived.
        shadowOf(lm).simulateLocation(fix);
        AppHost.settle();
        assertEquals(31.2, LocationUtils.getLastLocation().latitude, 1e-9);
        assertTrue(shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void serverAlertShowsOnceUntilAButtonIsPressed() throws Exception {
        ProtocolHelper.agreedProtocolDialog();
        // Setting up the home screen and settling is expected to show the alert fragment tagged
        // zfl_to_zalife_alert.
        FragmentActivity home = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        AppHost.settle();
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("zfl_to_zalife_alert");
        assertNotNull(alert);
        assertNotNull(AppRule.find(alert.getDialog().getWindow().getDecorView(), "福利平台升级"));

        // Posts the same config again while the alert shows; the count check expects no second
        // copy.
        SpecialShapeConfig config = (SpecialShapeConfig) alert.requireArguments().getSerializable("config");
        EventBus.getDefault().post(new Zfl2ZalifeAlertEvent(config));
        AppHost.settle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "zfl_to_zalife_alert".equals(f.getTag())).count());

        // Pressing the 暂不 button removes the alert, and a later event shows it again, so only the
        // alert on screen blocks a new one.
        AppRule.click(alert.getDialog().getWindow().getDecorView(), "暂不");
        AppHost.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("zfl_to_zalife_alert"));
        EventBus.getDefault().post(new Zfl2ZalifeAlertEvent(config));
        AppHost.settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("zfl_to_zalife_alert"));
    }
}
