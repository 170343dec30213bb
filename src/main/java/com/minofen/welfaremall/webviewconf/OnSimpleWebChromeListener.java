package com.minofen.welfaremall.webviewconf;

import com.tencent.smtt.sdk.WebView;

/** Told how far a page has loaded, in percent. */
public interface OnSimpleWebChromeListener {
    /**
     * SimpleHtmlWebView passes the chrome client's progress straight through.
     */
    void onProgressChanged(WebView webView, int newProgress);
}
