/*
 * Drives FlutterMainActivity through its "/flutter/main" ARouter path and checks what passes
 * between it and Dart over the engine's binary messenger. open passes a JSON routes string and a
 * module name as extras. pushes picks out the route-channel "push" messages the activity sent to
 * Dart. call plays a method call coming from Dart and reduces the reply to one value. The tests
 * cover the first push of pages, the fallback when routes can't be used, and the replies on the
 * config, route, account and bridge channels.
 */
package com.norrano.icare.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minofen.welfaremall.AppRule;
import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.flutter.activity.FlutterMainActivity;
import com.norrano.icare.user.medal.MedalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class FlutterMainActivityTest {

    /**
     * AppRule is applied around every test in this class, and the screens here are opened through
     * its static AppRule.open helper.
     */
    @Rule
    public AppRule rule = new AppRule();

    /**
     * Both extras are set as strings. As the tests use them, routes is a JSON array of {url,
     * parameters} objects, and module decides the page pushed when routes can't be parsed.
     */
    private FlutterMainActivity open(String routes, String module) throws Exception {
        return AppRule.open(ARouter.getInstance().build("/flutter/main").withString("routes", routes).withString("module", module));
    }

    private static List<BinaryMessenger.Sent> pushes(FlutterMainActivity screen) {
        List<BinaryMessenger.Sent> pushes = new ArrayList<>();
        // sentToDart lists the messages the app sent in order. Only "push" calls on
        // "ifuli_channel_route" are kept, so other traffic such as config replies never counts
        // toward the sizes asserted below.
        for (BinaryMessenger.Sent sent : screen.getFlutterEngine().getDartExecutor().getBinaryMessenger().sentToDart()) {
            if ("ifuli_channel_route".equals(sent.channel) && "push".equals(sent.call.method)) pushes.add(sent);
        }
        return pushes;
    }

    /** What the app answers to a call from Dart: the result, "error:<code>" or "notImplemented". */
    private static Object call(FlutterMainActivity screen, String channel, String method, Map<String, Object> args) {
        // A one-element array lets the anonymous Result write the reply. answer[0] is read as soon
        // as callFromDart returns, so only a reply given during that call is seen; otherwise the
        // method returns null.
        Object[] answer = {null};
        screen.getFlutterEngine().getDartExecutor().getBinaryMessenger().callFromDart(channel, new MethodCall(method, args),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // The message and details are dropped, so a check like "error:-1" pins
                        // only the error code.
                        answer[0] = "error:" + errorCode;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        return answer[0];
    }

    @Test
    public void pushesTheRoutesOnceOnStart() throws Exception {
        // The first route carries parameters {id: "7"} and the second has no parameters key at
        // all, so both shapes are checked.
        FlutterMainActivity screen = open("[{\"url\":\"flutter://ifuli.mall/detail\",\"parameters\":{\"id\":\"7\"}},"
                + "{\"url\":\"flutter://ifuli.mall/cart\"}]", "mall");
        List<BinaryMessenger.Sent> pushes = pushes(screen);
        // Both routes arrive in one push whose arguments are the whole list, not one push per
        // route.
        assertEquals(1, pushes.size());
        List<?> pages = (List<?>) pushes.get(0).call.arguments;
        Map<?, ?> page = (Map<?, ?>) pages.get(0);
        assertEquals("flutter://ifuli.mall/detail", page.get("url"));
        assertEquals("7", ((Map<?, ?>) page.get("parameters")).get("id"));
        // The second page equals a map holding only "url", so no empty "parameters" entry is added
        // for a route that had none.
        assertEquals(Map.of("url", "flutter://ifuli.mall/cart"), pages.get(1));

        // Stopping and starting the screen again must not repeat the push: the count stays at 1,
        // so the pages are sent once per activity and not on every onStart.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        assertEquals(1, pushes(screen).size());
    }

    @Test
    public void fallsBackToTheModuleEntryOrNothing() throws Exception {
        Map<?, ?> entry = (Map<?, ?>) ((List<?>) pushes(open("not json", "mall")).get(0).call.arguments).get(0);
        assertEquals("flutter://ifuli.mall/index", entry.get("url"));
        // With both routes and module empty, nothing is pushed at all.
        assertTrue(pushes(open("", "")).isEmpty());
    }

    @Test
    public void answersTheChannels() throws Exception {
        FlutterMainActivity screen = open("", "mall");
        // The network method takes no arguments and answers with a map of env, baseUrl, headers
        // and cookies.
        Map<?, ?> network = (Map<?, ?>) call(screen, "ifuli_channel_config", "network", null);
        assertEquals(5, network.get("env"));
        // baseUrl must be the same value IPConfig gives for the API host at that moment.
        assertEquals(IPConfig.getInstance().getApiIP(), network.get("baseUrl"));
        Map<?, ?> headers = (Map<?, ?>) network.get("headers");
        assertEquals("android", headers.get("ifuli-platform"));
        // The sign header is checked only for its length of 64 characters, not for its content.
        assertEquals(64, ((String) headers.get("ifuli-sign")).length());
        assertTrue(network.get("cookies") instanceof List);

        Map<String, Object> push = new HashMap<>();
        // A push whose url is a native ARouter path, "/user/medal", answers true and starts
        // MedalActivity instead of another Flutter page.
        push.put("url", "/user/medal");
        assertEquals(true, call(screen, "ifuli_channel_route", "push", push));
        assertEquals(MedalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A push with no url answers with error code -1 and starts nothing.
        assertEquals("error:-1", call(screen, "ifuli_channel_route", "push", new HashMap<>()));
        // These account and bridge calls are answered with notImplemented.
        assertEquals("notImplemented", call(screen, "ifuli_channel_account", "in", null));
        assertEquals("notImplemented", call(screen, "ifuli_channel_bridge", "any", null));

        // pop answers with an empty string and finishes the hosting activity.
        assertEquals("", call(screen, "ifuli_channel_route", "pop", null));
        assertTrue(screen.isFinishing());
    }
}
