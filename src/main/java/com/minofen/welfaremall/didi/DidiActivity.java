/*
 * Hosts the ride screen. On data load it asks for fine location permission. If permission is
 * granted it starts the presenter; if not, it shows a toast and closes itself after a short delay.
 * The presenter reaches back through the DidiView callback displayTripFragment, which adds the
 * trip fragment to the content container, only once per tag. Back key presses go to
 * BackPressHandler first, and it may consume them before the default handling runs.
 */
package com.minofen.welfaremall.didi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norrano.icare.base.activity.BaseMvpActivity;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.signal.utils.statusBar.StatusBarFontHelper;
import com.norrano.icare.signal.view.BackPressHandler;
import com.minofen.welfaremall.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DidiActivity extends BaseMvpActivity<DidiView, DidiPresenter> implements DidiView {

    private static final String FRAGMENT_TAG_TRIP = "DidiTrip";
    /**
     * Request code sent with the location permission request so its result can be matched.
     */
    private static final int REQ_LOCATION_PERMISSION = 0x10;
    /**
     * Delay in seconds (the timer below uses TimeUnit.SECONDS) before finishing after a denial, so
     * the toast can be read first.
     */
    private static final long PERMISSION_DENIED_FINISH_DELAY = 2;

    public static void newInstance(Context context) {
        newInstance(context, null);
    }

    /** Opens the ride screen; the bundle may hold the destination as "toAddress". */
    public static void newInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DidiActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_didi;
    }

    @Override
    protected void initView() {
        StatusBarFontHelper.setLightMode(this);
    }

    @Override
    protected void initData() {
        checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQ_LOCATION_PERMISSION,
            () -> getPresenter().start(),
            () -> {
                // 定位权限申请失败，显示 toast 并结束 activity
                Toasts.toastShort(R.string.base_error_location_permission);
                // The timer waits off the main thread, and observeOn moves the finish call back
                // onto the main thread.
                Observable.timer(PERMISSION_DENIED_FINISH_DELAY, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> finish());
            });
    }

    @Override
    protected DidiPresenter createPresenter() {
        return new DidiPresenter();
    }

    @Override
    public void displayTripFragment() {
        // The tag lookup stops a second trip fragment being stacked if this is called more than
        // once. commitAllowingStateLoss lets the add run even after state is saved, but then this
        // add may not survive a restore.
        if (fm.findFragmentByTag(FRAGMENT_TAG_TRIP) == null) {
            fm.beginTransaction().add(R.id.group_content, DidiTripFragment.newInstance(), FRAGMENT_TAG_TRIP)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the handler reports the press as consumed, returning true skips the activity's
            // default back behaviour.
            if (BackPressHandler.handleBackPress(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
