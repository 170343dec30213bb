/*
 * Answers bridge calls from the page loaded in the given WebView. handle reads a callback key and
 * params from the JSON argument and dispatches on the action name. The only handled action,
 * getStatusHeight, replies through callJsBack. That method wraps the result in a
 * CallbackBaseMessage and calls iHealthBridge.callJsBack on the main thread. handle itself returns
 * "" for every action, so replies reach the page only through that callback.
 */
package com.minofen.welfaremall.webviewconf

import com.google.gson.ExclusionStrategy
import com.tencent.smtt.sdk.WebView
import com.norrano.icare.signal.utils.DeviceUtils
import com.norrano.icare.signal.utils.Logger
import com.minofen.welfaremall.webviewconf.bean.callback.CallbackBaseMessage

import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers

class SimpleWebJsImpl(val webView: WebView) {

    fun handle(action: String, params: String?): String? {

        var key = ""
        var actionParams = ""

        try {
            // Null, blank or malformed params leave key and actionParams empty; a JSON error is
            // swallowed and dispatch still runs.
            if (!params.isNullOrBlank()) {
                val paramsJson = JSONObject(params)
                key = paramsJson.optString("key", "")
                actionParams = paramsJson.optString("params", "")
            }
        } catch (e: Exception) {
        }

        when (action) {
            "getStatusHeight" -> {
                val statusHeight = DeviceUtils.getStatusBarHeight(webView)
                // Dividing by density turns the raw height into density-independent units: 72 at
                // density 3.0 is sent as 24.0.
                callJsBack(key, true, statusHeight / webView.resources.displayMetrics.density)
            }
        }
        return ""
    }

    private fun <ResponseType> callJsBack(
        key: String,
        success: Boolean,
        response: ResponseType,
        gsonExclusionStrategy: ExclusionStrategy? = null
    ) {
        Logger.d(TAG, "success = $success,responseJson = $response")
        val message = CallbackBaseMessage<ResponseType>(key)
        message.success = success
        val responseJson = if (response is String) {
            // 当 response 直接是 String 时，将其作为 json 而不是 jsonString
            val messageJson = message.toString()
            // A String response is inserted as raw JSON just before the message's last character,
            // so with a closing brace there, "{...}" becomes "{...,"params":<response>}".
            StringBuilder(messageJson).insert(messageJson.length - 1, ",\"params\":$response").toString()
        } else {
            message.setParams(response)
            message.toString(gsonExclusionStrategy)
        }
        val jsScript = "javascript:iHealthBridge.callJsBack('${responseJson}')"
        Logger.d(TAG, jsScript)
        // Backslashes are doubled because the JSON sits inside a single-quoted JavaScript string,
        // where one level of escaping is consumed on parsing.
        val realRet = jsScript.replace("\\", "\\\\")

        // loadUrl is posted to the main thread, so callJsBack can be called from any thread.
        AndroidSchedulers.mainThread().createWorker().schedule {
            webView.loadUrl(realRet)
        }
    }

    private fun removeJsBack(key: String) {
        val jsScript = "javascript:iHealthBridge.removeJsBack('${key}')"
        Logger.d(TAG, jsScript)

        AndroidSchedulers.mainThread().createWorker().schedule {
            webView.loadUrl(jsScript)
        }
    }

    /**
     * Both scripts go through main-thread workers, the reply first and then the removal of the
     * callback registered under the key.
     */
    private fun <ResponseType> callAndRemoveJsBack(key: String, success: Boolean, response: ResponseType) {
        callJsBack(key, success, response)
        removeJsBack(key)
    }

    companion object {
        const val TAG = "SimpleWebJs"
    }
}
