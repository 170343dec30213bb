package com.minofen.welfaremall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.minofen.welfaremall.host.AppHost;
import com.minofen.welfaremall.host.StandInServer;
import com.norrano.icare.base.http.manager.IPConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a test against the stand-in server on 127.0.0.1; afterwards runs what the test left on the
 * main looper and takes the test's app off EventBus (EventBus outlives the app that Robolectric
 * makes for each test).
 */
public class AppRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        // Set before the test body runs, so requests the test makes go to this server.
        System.setProperty(IPConfig.HOST_PROPERTY, server.start(0));
    }

    @Override
    protected void after() {
        // Runs what the test left queued, such as ButterKnife's shared click debouncer reset.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The looper is idled first, so queued work can still reach the server before it stops.
        server.stop();
        System.clearProperty(IPConfig.HOST_PROPERTY);
        Object app = RuntimeEnvironment.getApplication();
        if (EventBus.getDefault().isRegistered(app)) {
            EventBus.getDefault().unregister(app);
        }
    }

    /** Opens the route's screen as the app does (ARouter), lets it settle and answers it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Postcard route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        route.navigation(app);
        // Under Robolectric, starting an activity only records the intent; it is read back here
        // and the activity built by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when the route started no activity.
        if (intent == null) throw new AssertionError("no screen for " + route.getPath());
        // Unchecked: the class comes from the intent, so a caller expecting the wrong T gets a
        // ClassCastException where it assigns the result.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = AppHost.show(Robolectric.buildActivity(screen, intent));
        AppHost.settle();
        return activity;
    }

    /** Clicks the visible view under root that shows the text; fails when there is none. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        view.performClick();
    }

    public static View find(View root, String text) {
        // A view that is invisible or gone is skipped together with everything under it.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly; a Button is a TextView, so buttons match too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first in child order; the first match wins.
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
