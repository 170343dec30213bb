/*
 * On create it stores itself as the static instance, initialises Engine and ARouter, and registers
 * lifecycle callbacks. ARouter gets logging and debug mode when isDebug returns true. The
 * callbacks keep mActivityRecord in creation order and count started activities. They post a
 * foreground event when the count rises from zero and call onAllActivityDestroyed when the record
 * empties. getApplicationComponent builds the shared Retrofit holder lazily and rebuilds it when
 * the API host from IPConfig changes.
 */
package com.norrano.icare.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrano.icare.base.event.AppLifeCycleEvent;
import com.norrano.icare.signal.Engine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application every module starts from: it sets up the router and the shared context, keeps
 * the record of live activities and tells the app when it comes to the foreground and when its
 * last activity is gone.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /** Live activities, oldest first. */
    protected final List<Activity> mActivityRecord = new ArrayList<>();

    private ApplicationComponent mApplicationComponent;
    private int mStartedActivities;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getInstance returns this application from here on; before onCreate
        // runs it returns null.
        sInstance = this;
        Engine.getInstance().init(this, isDebug());
        if (isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter must be initialised before UIProxy or UiDispatcherProxy navigate through it.
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityRecord.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old count: going from 0 to 1 means the app came
                // to the foreground, while going from 1 to 2 posts nothing.
                if (mStartedActivities++ == 0) {
                    EventBus.getDefault().post(new AppLifeCycleEvent.OnForegroundEvent());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Nothing is posted when the count reaches zero; only the move to the foreground
                // is reported.
                mStartedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityRecord.remove(activity);
                if (mActivityRecord.isEmpty()) {
                    onAllActivityDestroyed();
                }
            }
        });
    }

    public boolean isDebug() {
        return false;
    }

    /** Called when the last live activity is destroyed. */
    protected void onAllActivityDestroyed() {
    }

    public ApplicationComponent getApplicationComponent() {
        String baseUrl = ApplicationComponent.apiBaseUrl();
        // This is checked on every call. If IPConfig now reports another host, a new component
        // replaces the old one, and services created earlier from the old Retrofit keep the old
        // host.
        if (mApplicationComponent == null || !mApplicationComponent.isFor(baseUrl)) {
            mApplicationComponent = new ApplicationComponent(baseUrl);
        }
        return mApplicationComponent;
    }
}
