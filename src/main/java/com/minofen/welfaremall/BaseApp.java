/*
 * Application entry point that sets up SDKs once the user has signed the protocol and reacts to
 * app-wide events. onCreate prepares base helpers, records the singleton and debug flag, calls
 * initSdk and registers for EventBus events. initSdk may be called again later and does its work
 * at most once. Push, IM, album and statistics setup run on a background thread in the main
 * process only, while crash reporting and the X5 web core are set up in every process. Foreground
 * events re-locate the user, and alert events show at most one dialog over the top activity.
 */
package com.minofen.welfaremall;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.norrano.icare.base.BaseApplication;
import com.norrano.icare.base.Wizard;
import com.norrano.icare.base.event.AppLifeCycleEvent;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.base.manager.Platform;
import com.norrano.icare.base.view.dialog.SpecialShapeDialog;
import com.norrano.icare.base.x;
import com.norrano.icare.map.api.MapProxy;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.signal.utils.DeviceUtils;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.auth.helper.ProtocolHelper;
import com.za.net.statistics.ZANetManager;
import com.minofen.analytics.android.DSLXflowManager;
import com.minofen.welfaremall.conf.INI;
import com.minofen.welfaremall.floatWindow.WindowUtil;
import com.minofen.welfaremall.main.executor.Zfl2ZalifeAlertEvent;
import com.minofen.welfaremall.main.executor.Zfl2ZalifeChecker;
import com.minofen.welfaremall.push.PushManager;
import com.minofen.welfaremall.util.GlideAlbumLoader;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class BaseApp extends BaseApplication {
    private static final String TAG = "BaseApp";
    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static BaseApp instance;
    /**
     * Guards initSdk so the SDKs start at most once per process, even if initSdk is called again
     * after the protocol is signed.
     */
    private boolean sdkInited = false;

    public boolean hasHealth = false;
    public boolean hasCulture = false;
    public static String duckweedIcon = "";
    public Uri homeJumpUri = null;
    /**
     * True while the alert dialog is showing; onZfl2ZalifeAlert skips new alerts until one of the
     * dialog's actions clears it.
     */
    private boolean isZfl2ZalifeDialogShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);

        instance = this;

        // Must be set before initSdk, because initBugly reads INI.DEBUG.
        INI.DEBUG = isDebug();

        initSdk();

        EventBus.getDefault().register(this);

        // Each process starts with no dialog shown and the checker reset.
        this.isZfl2ZalifeDialogShown = false;
        Zfl2ZalifeChecker.Companion.reset();
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    private void initAlbum() {
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new GlideAlbumLoader())
                .build();
        Album.initialize(albumConfig);
    }

    private void initIM() {
        TIMManager.getInstance().setOfflinePushListener(notification -> {
            Logger.d(TAG, "recv offline push");
            if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                notification.doNotify(getApplicationContext(), R.mipmap.ic_launcher);
            }
        });
    }

    private void initStatisticsSdk() {
        // Uses a separate statistics key when the platform id is 'iYiYuan', otherwise 'zfl'.
        String zflAppId = "iYiYuan".equals(Platform.getInstance().getZflAppId()) ? "YOUR_XFLOW_APP_KEY" : "zfl";
        DSLXflowManager.getInstance().init(this, zflAppId,"", "https://xflow.example/cloud_app_sdk_batch");
        ZANetManager.getInstance().init(this, "info_zuifuli", !IPConfig.getInstance().isRelease());
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public void initSdk() {
        // Without the signed protocol nothing is set up and sdkInited stays false, so a later call
        // can still run the full setup.
        if (!ProtocolHelper.hasSignedProtocol()) {
            return;
        }

        if (sdkInited) {
            return;
        }
        sdkInited = true;
        MMKV.initialize(this);
        //进程判断
        String packageName = getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());

        boolean isMainProcess;
        // A null process name counts as the main process; otherwise only a name equal to the
        // package name does, and any other name, such as one with a process suffix, does not.
        if (processName != null && !processName.equals(packageName)) {
            isMainProcess = false;
        } else {
            isMainProcess = true;
        }

        Logger.d(TAG, "processName = " + processName + ", packageName = " + packageName);
        initBugly(isMainProcess);

        if (isMainProcess) {
            // Runs off the calling thread so onCreate is not held up, and these services start
            // only in the main process.
            Schedulers.newThread().createWorker().schedule(() -> {
                PushManager.INSTANCE.init(this);
                UserProxy.getInstance().getUserProvider().refresh();
                DeviceUtils.hideAndroidPAlert();
                initIM();
                initAlbum();
                initStatisticsSdk();
            });
        }
        // x5内核初始化接口
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        });
        // x5内核初始化设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);    //非wifi条件下允许下载X5内核
    }

    private void initBugly(boolean isMainProcess) {
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(isMainProcess);
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), AppUtils.getMetaValue(this, "BUGLY_ID"), INI.DEBUG, strategy);
    }

    @Override
    protected void onAllActivityDestroyed() {
        super.onAllActivityDestroyed();

        // Removes the float window only once the activity record is empty.
        if (mActivityRecord.isEmpty()) {
            //移除悬浮窗
            WindowUtil.getInstance().dismissWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForegroundEvent(AppLifeCycleEvent.OnForegroundEvent event) {
        Logger.d(TAG, "===> onAppForegroundEvent.");
        // Foreground handling needs privacy agreement, and the checker runs only while the main
        // activity is running.
        if (!ProtocolHelper.hasAgreedPrivacy()) {
            return;
        }

        if (INI.IS_MAIN_ACT_RUNNING) {
            new Zfl2ZalifeChecker().doCheck();
        }

        // Both fine and coarse location must be granted; if either is missing, no location request
        // is made.
        if (!PermissionX.isGranted(this, "android.permission.ACCESS_FINE_LOCATION") || !PermissionX.isGranted(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            Logger.d("用户尚未授权定位功能,暂不获取定位信息");
            return;
        }

        MapProxy.getInstance().getMapProvider().ampLocate(this, null)
                .subscribe(addressLocation -> {
                    // The located address is only logged here.
                    Logger.d("用户进入前台,重新定位成功 :", addressLocation.toString());
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZfl2ZalifeAlert(Zfl2ZalifeAlertEvent event) {
        // No alert is shown when there is no activity to host it or while another alert is already
        // showing.
        if (mActivityRecord.isEmpty() || isZfl2ZalifeDialogShown) {
            return;
        }
        // The last record is taken as the current, top activity.
        Activity curActivity = mActivityRecord.get(mActivityRecord.size() - 1);
        // Hosts that are not a FragmentActivity are skipped and the flag stays false, so a later
        // event can try again.
        if (curActivity instanceof FragmentActivity) {
            this.isZfl2ZalifeDialogShown = true;
            // Both callbacks dispatch their action to the same activity and clear the flag so the
            // next alert can show; each returns null because the callback type expects a return
            // value.
            SpecialShapeDialog dialog = SpecialShapeDialog.Companion.newInstance(event.getConfig(), jumpToAction -> {
                Wizard.toDispatch(curActivity, jumpToAction);
                this.isZfl2ZalifeDialogShown = false;
                return null;
            }, dismissAction -> {
                Wizard.toDispatch(curActivity, dismissAction);
                this.isZfl2ZalifeDialogShown = false;
                return null;
            });
            dialog.show(((FragmentActivity) curActivity).getSupportFragmentManager(), "zfl_to_zalife_alert");
        }
    }
}
