/*
 * A web view that does nothing special until init is called. init enables JavaScript and DOM
 * storage and forwards load errors and progress to the two listeners it is given. It also exposes
 * a bridge object under BRIDGE_NAME whose handle call passes to a SimpleWebJsImpl bound to this
 * view.
 */
package com.minofen.welfaremall.webviewconf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: reports load errors and progress to its listeners and takes the page's
 * bridge calls ({@code window.iHealthNative.handle(action, params)}) to SimpleWebJsImpl.
 */
public class SimpleHtmlWebView extends WebView {

    public static final String BRIDGE_NAME = "iHealthNative";

    public SimpleHtmlWebView(Context context) {
        super(context);
    }

    public SimpleHtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both listeners are called without null checks, so callers must pass non-null ones.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(OnSimpleWebViewClientListener clientListener, OnSimpleWebChromeListener chromeListener) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
                clientListener.onReceivedError(webView, errorCode, description, failUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                chromeListener.onProgressChanged(webView, newProgress);
            }
        });
        // A new SimpleWebJsImpl is made on each init call. The string its handle returns goes back
        // to the page's script as the call's result.
        SimpleWebJsImpl js = new SimpleWebJsImpl(this);
        // Page script sees only methods marked @JavascriptInterface, so this wrapper exposes
        // handle alone rather than SimpleWebJsImpl itself.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String handle(String action, String params) {
                return js.handle(action, params);
            }
        }, BRIDGE_NAME);
    }

    /** Whether the page is scrolled to its top. */
    public boolean isReachedTop() {
        // True only at scroll offset 0: a page scrolled down by a single pixel reports false.
        return getWebScrollY() == 0;
    }
}
