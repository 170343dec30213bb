/*
 * Reads a whole asset file as UTF-8 text and runs it as script in the web view's current page.
 */
package com.minofen.welfaremall.webviewconf;

import com.norrano.icare.signal.utils.Logger;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a script from the app's assets in a page.
 */
public class JsBridgeLoader {

    public static void loadLocalJsAsset(WebView webView, String assetName) {
        // try-with-resources closes the stream on both paths. A missing asset is logged and no
        // script runs.
        try (InputStream in = webView.getContext().getAssets().open(assetName)) {
            webView.evaluateJavascript(new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            Logger.d("JsBridgeLoader", "no asset " + assetName, e);
        }
    }
}
