package com.minofen.welfaremall.webviewconf;

import com.tencent.smtt.sdk.WebView;

/** Told when a page fails to load. */
public interface OnSimpleWebViewClientListener {
    /**
     * SimpleHtmlWebView passes its client's load errors here unchanged.
     */
    void onReceivedError(WebView webView, int errorCode, String description, String failUrl);
}
