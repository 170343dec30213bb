package com.minofen.welfaremall.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.user.auth.helper.ProtocolHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command's host: boots the app under Robolectric (the phone) with the stand-in server
 * running on 127.0.0.1, opens a screen and prints what it shows. Run it with
 * {@code mvn -q test -Dtest=AppHost [-Dopen=/user/medal|class] [-Dextras=k=v,k2=v2] [-Dagree=true]
 * [-Dgrant=permission,...]}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty(IPConfig.HOST_PROPERTY, server.start(0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[host] Robolectric, Android SDK " + Build.VERSION.SDK_INT);
            if (Boolean.getBoolean("agree")) {
                agreeAndStart((BaseApp) app);
            }
            for (String permission : System.getProperty("grant", "").split(",")) {
                // The user has granted these permissions, such as android.permission.ACCESS_FINE_LOCATION.
                if (!permission.isEmpty()) shadowOf(app).grantPermissions(permission);
            }
            Intent intent = intentFor(app, System.getProperty("open", ""));
            if (intent == null) {
                System.out.println("[host] nothing opens for " + System.getProperty("open"));
                return;
            }
            String extras = System.getProperty("extras", "");
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            Activity activity = show(controller);
            settle();
            print(activity);
        } finally {
            server.stop();
        }
    }

    /** The launcher activity for an empty name, an ARouter path's target, or an activity class. */
    private static Intent intentFor(Application app, String open) throws ClassNotFoundException {
        if (open.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        if (open.startsWith("/")) {
            ARouter.getInstance().build(open).navigation(app);
            return shadowOf(app).getNextStartedActivity();
        }
        return new Intent().setComponent(new ComponentName(app, Class.forName(open)));
    }

    /**
     * The user agrees to the privacy dialog and signs the protocol, as the app asks; the app then
     * starts its SDKs and fetches the user, and the user waits until that start-up is back.
     */
    public static void agreeAndStart(BaseApp app) throws InterruptedException {
        ProtocolHelper.agreedProtocolDialog();
        ProtocolHelper.signedProtocol();
        app.initSdk();
        settle();
    }

    /** Opens the screen and draws its first frame before the server's answers come back, as on a phone. */
    public static <T extends Activity> T show(ActivityController<T> controller) {
        StandInServer.holdAnswers(true);
        try {
            T activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity;
        } finally {
            StandInServer.holdAnswers(false);
        }
    }

    /**
     * Runs the main looper until the app's background work has come back to it: the stand-in
     * server has had nothing to answer for a while. The clock
     * moves on by 20 ms a round, so that layout passes and short delays run too.
     */
    public static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        int quietRounds = 0;
        for (int round = 0; (round < 40 || quietRounds < 12) && System.currentTimeMillis() < deadline; round++) {
            boolean busy = StandInServer.isBusy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
            quietRounds = busy ? 0 : quietRounds + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getName());
        printViews(activity.getWindow().getDecorView(), "  ");
        Set<Dialog> seen = new HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && seen.add(dialog)) {
                System.out.println("[dialog]");
                printViews(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        if (activity instanceof FlutterActivity) {
            for (BinaryMessenger.Sent sent : ((FlutterActivity) activity).getFlutterEngine().getDartExecutor()
                    .getBinaryMessenger().sentToDart()) {
                System.out.println("[to dart] " + sent.channel + " " + sent.call.method + " " + sent.call.arguments);
            }
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("[started] " + next);
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String kind = view instanceof EditText ? "input" : view.isClickable() ? "button" : "text";
                System.out.println(indent + kind + ": " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }
}
