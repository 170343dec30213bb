/*
 * Tests WebActivity with its SimpleWebFragment and SimpleHtmlWebView. The inner platform WebView
 * is read through Robolectric's ShadowWebView to see the urls loaded, headers sent, scripts
 * evaluated and JavaScript interfaces added. open() builds a new activity for each url and stores
 * the controller and the activity in fields, so the helpers and the teardown act on the most
 * recent screen. WebView client callbacks and the refresh handler are called directly, instead of
 * coming from the network or from touch.
 */
package com.minofen.welfaremall.webviewconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.host.AppHost;
import com.norrano.icare.base.utils.LocationUtils;
import com.norrano.icare.base.view.ptrext.PtrZFLClassicFrameLayout;
import com.norrano.icare.map.api.bean.AddressLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebFragmentTest {

    @Rule
    public AppRule rule = new AppRule();

    private WebActivity screen;
    private org.robolectric.android.controller.ActivityController<WebActivity> controller;

    /**
     * Each call replaces screen and controller without destroying the previous activity. The title
     * extra is always the same text, which tests search for to see whether that title is shown.
     */
    private ShadowWebView open(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, url).putExtra(WebActivity.EXTRA_TITLE, "活动");
        controller = Robolectric.buildActivity(WebActivity.class, intent);
        screen = AppHost.show(controller);
        AppHost.settle();
        // The shadow is taken from the platform WebView returned by getView, not from the wrapper
        // view.
        return shadowOf((android.webkit.WebView) x5().getView());
    }

    private SimpleHtmlWebView x5() {
        return screen.findViewById(R.id.web_view);
    }

    @Test
    public void loadsTheUrlWithTheAppHeaders() throws Exception {
        // Starting the app provides the user id that appears in the headers. The last location is
        // stored before open because the headers are read on the first load.
        AppHost.agreeAndStart((com.minofen.welfaremall.BaseApp) RuntimeEnvironment.getApplication());
        LocationUtils.setLastLocation(new AddressLocation(31.2, 121.4, "上海市浦东新区", "公司"));
        ShadowWebView web = open("https://h5.portal.example/mall?id=7");
        assertEquals("https://h5.portal.example/mall?id=7", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // With location 31.2, 121.4, the location header is "31.2,121.4". The address header is
        // the UTF-8 address encoded as Base64 with NO_WRAP.
        assertEquals("android", headers.get("ifuli-platform"));
        assertEquals("4.9.3", headers.get("ifuli-version"));
        assertEquals("E10001", headers.get("ifuli-userid"));
        assertEquals("31.2,121.4", headers.get("ifuli-location"));
        assertEquals("上海市浦东新区", new String(Base64.decode(headers.get("ifuli-location-address"), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void theTitleBarFollowsTheTitleConfig() throws Exception {
        open("https://h5.portal.example/mall");
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        // Without a title config, the fragment's own view does not show the extra's title.
        assertEquals(null, AppRule.find(page, "活动"));

        // The _webTitleConfig query parameter holds URL-encoded JSON. Its title is shown in the
        // page, and the extra's title appears nowhere in the window.
        open("https://h5.portal.example/mall?_webTitleConfig=" + Uri.encode("{\"title\":\"积分商城\"}"));
        page = screen.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertNotNull(AppRule.find(page, "积分商城"));
        assertEquals(null, AppRule.find(screen.getWindow().getDecorView(), "活动"));
        // The page's own back control finishes the activity.
        AppRule.click(page, "返回");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anErrorShowsTheErrorPageUntilARefresh() throws Exception {
        ShadowWebView web = open("https://h5.portal.example/mall");
        android.webkit.WebView system = (android.webkit.WebView) x5().getView();
        // The error callback is called by hand with code -2 and the page url. The error group
        // shows and the content group hides.
        web.getWebViewClient().onReceivedError(system, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.portal.example/mall");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.group_content).getVisibility());

        // The pull itself is ultra-ptr's scroll animation, which needs a clock that runs by itself.
        PtrZFLClassicFrameLayout ptr = screen.findViewById(R.id.ptr);
        // Starts the refresh through the handler, skipping the pull gesture. Up to ten settle
        // rounds let the reload bring the content back.
        ptr.getPtrHandler().onRefreshBegin(ptr);
        for (int i = 0; i < 10 && screen.findViewById(R.id.group_content).getVisibility() != View.VISIBLE; i++) {
            AppHost.settle();
        }
        assertEquals(View.GONE, screen.findViewById(R.id.group_error).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_content).getVisibility());
    }

    /** A page with a one-shot url that has just finished loading. */
    private ShadowWebView loadWithOneShotUrl() throws Exception {
        // The one-shot url is set after the first load. Progress 100 is then reported by hand to
        // mark the end of loading.
        ShadowWebView web = open("https://h5.portal.example/mall");
        SimpleWebFragment fragment = (SimpleWebFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.updateShowOneShotUrl("https://h5.portal.example/mall?coupon=9");
        web.getWebChromeClient().onProgressChanged((android.webkit.WebView) x5().getView(), 100);
        return web;
    }

    @Test
    public void theBridgeIsInjectedAndTheOneShotScriptRunsOnceAfterLoad() throws Exception {
        ShadowWebView web = loadWithOneShotUrl();
        // The bridge script is evaluated right after progress 100, but the one-shot call comes
        // later, so settling repeats until it appears.
        assertTrue(web.getLastEvaluatedJavascript().contains("iHealthBridge"));
        for (int i = 0; i < 10 && !web.getLastEvaluatedJavascript().contains("reloadPage"); i++) {
            AppHost.settle();
        }
        // The one-shot url's query becomes a JSON object with string values, so coupon=9 gives
        // {"coupon":"9"}.
        assertEquals("javascript:window.reloadPage({\"coupon\":\"9\"})", web.getLastEvaluatedJavascript());
    }

    @Test
    public void leavingBeforeTheDelayedWorkRunsDoesNotCrash() throws Exception {
        loadWithOneShotUrl();
        PtrZFLClassicFrameLayout ptr = screen.findViewById(R.id.ptr);
        // A refresh is started and the work that is due is run, then the activity is destroyed
        // while any delayed work still waits.
        ptr.getPtrHandler().onRefreshBegin(ptr);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions thrown while that work runs are captured by the thread's uncaught handler.
        // The previous handler is restored in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Real time is allowed to pass so that work delayed by wall-clock time comes due
            // before settle runs it.
            Thread.sleep(1700);
            AppHost.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void getStatusHeightAnswersInDp() throws Exception {
        ShadowWebView web = open("https://h5.portal.example/mall");
        // The bridge is looked up by the name SimpleHtmlWebView registers, and its handle method
        // is called by reflection the way page script would call it.
        Object bridge = web.getJavascriptInterface(SimpleHtmlWebView.BRIDGE_NAME);
        Method handle = bridge.getClass().getMethod("handle", String.class, String.class);
        handle.setAccessible(true);
        handle.invoke(bridge, "getStatusHeight", "{\"key\":\"k1\"}");
        AppHost.settle();
        // The expected value is the status bar height in pixels divided by display density, so 48
        // px at density 2.0 gives 24.0. The reply goes through loadUrl as callJsBack carrying the
        // request key, success true and that value.
        float dp = com.norrano.icare.signal.utils.DeviceUtils.getStatusBarHeight(x5())
                / screen.getResources().getDisplayMetrics().density;
        assertEquals("javascript:iHealthBridge.callJsBack('{\"key\":\"k1\",\"success\":true,\"params\":" + dp + "}')",
                web.getLastLoadedUrl());
    }
}
