/*
 * Shows a web page inside a pull-to-refresh container and swaps between a content layout and an
 * error layout as the WebView reports progress and errors. The start code and url come from the
 * fragment arguments or from saved state. They drive the title setup and the first load, which
 * sends app, user and location headers. The flags hasError and isLoaded are shared between the
 * refresh handler and the WebView callbacks, and refresh resets both. Once a load reaches 100, a
 * one-shot URL set through updateShowOneShotUrl has its query parameters sent to the page once,
 * either 1500 ms later or on the next onResume.
 */
package com.minofen.welfaremall.webviewconf

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebView
import com.norrano.icare.base.activity.BaseLiteFragment
import com.norrano.icare.base.utils.LocationUtils
import com.norrano.icare.base.view.TitleX
import com.norrano.icare.base.view.ptrext.PtrZFLClassicFrameLayout
import com.norrano.icare.base.view.titlex.WebTitleConfig
import com.norrano.icare.signal.utils.AppUtils
import com.norrano.icare.signal.utils.GsonUtils
import com.norrano.icare.signal.utils.UrlUtil
import com.norrano.icare.user.api.UserProxy
import com.minofen.welfaremall.R
import com.minofen.welfaremall.widget.SmoothProgressBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * The same instance is passed as both the client listener and the chrome listener in initWebView,
 * so onReceivedError and onProgressChanged below receive this WebView's callbacks.
 */
class SimpleWebFragment : BaseLiteFragment(), OnSimpleWebViewClientListener, OnSimpleWebChromeListener {

    // 状态
    private var hasError: Boolean = false   // 是否存在错误
    /**
     * Set only when progress reaches 100 and cleared on init and on refresh; onResume checks it so
     * the one-shot script runs only against a finished page.
     */
    private var isLoaded: Boolean = false // 是否加载完毕

    // 参数
    private var code = ""
    private var url = ""
    /**
     * Cleared after its script is sent, so each value set through updateShowOneShotUrl reaches the
     * page at most once.
     */
    private var showOneShotUrl = ""

    companion object {
        private const val PARAM_CODE = "param_code"
        private const val PARAM_URL = "param_url"

        /**
         *
         * @param code 模块code
         * @param url 请求地址
         */
        fun newInstance(code: String, url: String): SimpleWebFragment {
            val fragment = SimpleWebFragment()
            val args = Bundle()
            args.putString(PARAM_CODE, code)
            args.putString(PARAM_URL, url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores values written by onSaveInstanceState; with no saved bundle both become empty
        // strings, and onInitLogic then uses them only as defaults.
        code = savedInstanceState?.getString(PARAM_CODE, "") ?: ""
        url = savedInstanceState?.getString(PARAM_URL, "") ?: ""
    }

    override fun onInitLogic() {
        super.onInitLogic()

        val args = arguments
        // Values from the arguments win; the restored value is used only when the key is absent,
        // and null arguments give an empty string.
        code = args?.getString(PARAM_CODE, code) ?: ""
        url = args?.getString(PARAM_URL, url) ?: ""

        hasError = false
        showOneShotUrl = ""

        isLoaded = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PARAM_CODE, code)
        outState.putString(PARAM_URL, url)
    }

    override fun onInitLogicWithView(view: View) {
        super.onInitLogicWithView(view)

        // 下拉刷新
        requireView().findViewById<PtrZFLClassicFrameLayout>(R.id.ptr).ptrHandler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // 如果初始化的 URL 和现在的 URL 不一样 说明页面进行了跳转
                if (url != requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).url){
                    // 此时进行刷新需要把链接重置为初始的链接
                    requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).loadUrl(
                        url,
                        headersWhenLoad
                    )
                }
                // 重新加载页面
                requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).post {
                    requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).reload()
                }
                // The refresh header is released at once; the page reloads behind it without
                // holding the indicator.
                requireView().findViewById<PtrZFLClassicFrameLayout>(R.id.ptr).refreshComplete()

                // 重置状态
                hasError = false
                isLoaded = false

                requireView().findViewById<FrameLayout>(R.id.group_error).visibility = View.GONE
                // 延迟 500 毫秒显示内容
                Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // If onReceivedError fired during the 500 ms delay, the content stays
                        // hidden and the error page remains; a page left meanwhile has no view.
                        if (!hasError && this@SimpleWebFragment.view != null) {
                            requireView().findViewById<LinearLayout>(R.id.group_content).visibility = View.VISIBLE
                        }
                    }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // 是否可以下拉 webView 在顶部或有错误页
                return requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).isReachedTop || requireView().findViewById<FrameLayout>(R.id.group_error).visibility == View.VISIBLE
            }
        }

        // 点击重新加载
        requireView().findViewById<TextView>(R.id.tv_reload).setOnClickListener {
            // The reload button goes through the same onRefreshBegin path as a manual pull.
            requireView().findViewById<PtrZFLClassicFrameLayout>(R.id.ptr).autoRefresh()
        }

        // 初始化 Title
        initTitle()

        // 初始化 WebView
        initWebView()
    }

    private fun initTitle() {
        try {
            var isTitleInit = false
            // A url such as ...?_webTitleConfig=<encoded JSON> yields a title bar built from that
            // JSON; without the parameter the whole title layout is hidden.
            val query = UrlUtil.getQueryParams(url)
            if (query.isNotEmpty()) {
                val encodeWebTitleConfig = query["_webTitleConfig"]
                if (!TextUtils.isEmpty(encodeWebTitleConfig)) {
                    // The value is decoded with Uri.decode before Gson parses it as a
                    // WebTitleConfig.
                    val decodeWebTitleConfig = Uri.decode(encodeWebTitleConfig)
                    val webTitleConfig = GsonUtils.fromJson(decodeWebTitleConfig, WebTitleConfig::class.java)
                    TitleX.builder()
                        .webTitleConfig(webTitleConfig, null, null)
                        .build(this)
                        .injectOrUpdate()

                    isTitleInit = true
                }
            }
            if (!isTitleInit) {
                TitleX.builder()
                    .hideWholeLayout(true)
                    .build(this)
                    .injectOrUpdate()
            }
        } catch (e: Exception) {
        }
    }

    private fun initWebView() {
        // init must run before loadUrl so the listeners are attached for the first load's
        // callbacks.
        requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).init(this, this)
        requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).loadUrl(
            url,
            headersWhenLoad
        )
    }

    override fun onResume() {
        super.onResume()
        // Covers a one-shot URL that was set while the fragment was paused after the page had
        // already finished loading.
        if (isLoaded && showOneShotUrl.isNotBlank()) {
            loadOneShotJs()
        }
    }

    private val headersWhenLoad: Map<String, String>
        get() {
            // A new map is built on every access, so each load or refresh sends the latest known
            // location.
            val headers = LinkedHashMap<String, String>()
            headers["ifuli-version"] = AppUtils.getAppBaseVersion()
            headers["ifuli-platform"] = "android"
            headers["ifuli-userid"] = UserProxy.getInstance().userProvider.getEncryptId(false)

            val location = LocationUtils.getLastLocation()
            if (location != null) {
                headers["ifuli-latitude"] = location.latitude.toString()
                headers["ifuli-longitude"] = location.longitude.toString()
                // For latitude 31.2 and longitude 121.5 this header is "31.2,121.5".
                headers["ifuli-location"] = location.latitude.toString() + "," + location.longitude
                val addressKey = "ifuli-location-address"
                if (TextUtils.isEmpty(location.address)) {
                    headers[addressKey] = ""
                } else headers[addressKey] = Base64.encodeToString(location.address.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            }
            return headers
        }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failUrl: String?) {
        requireView().findViewById<FrameLayout>(R.id.group_error).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.group_content).visibility = View.GONE
        // Stops a running pull indicator so the error page can be pulled again.
        if (requireView().findViewById<PtrZFLClassicFrameLayout>(R.id.ptr).isRefreshing) {
            requireView().findViewById<PtrZFLClassicFrameLayout>(R.id.ptr).refreshComplete()
        }
        hasError = true
    }

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        requireView().findViewById<SmoothProgressBar>(R.id.progress_bar).smooth2Progress(newProgress)
        // The bridge script is injected both at the start (0) and at the end (100) of a load.
        if (newProgress == 0 || newProgress == 100) {
            // 注入本地 JsBridge
            JsBridgeLoader.loadLocalJsAsset(webView, "iHealthBridge.js")
        }
        if (newProgress == 100) {
            isLoaded = true
            // 延迟 1500 毫秒执行一次性 JS，页面已离开（无 view）则不执行
            Observable.just(1).delay(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (view != null) loadOneShotJs() }
        }
    }

    /**
     * Only stores the value; it is sent at the next progress of 100, or on onResume when the page
     * is already loaded.
     */
    fun updateShowOneShotUrl(showOnceUrl: String) {
        showOneShotUrl = showOnceUrl
    }

    private fun loadOneShotJs() {
        if (showOneShotUrl.isNotBlank()) {
            // The query parameters of showOneShotUrl are serialized with Gson and passed as a JSON
            // object literal to window.reloadPage.
            val js = """
                javascript:window.reloadPage($onceUrlParam)
            """.trimIndent()
            requireView().findViewById<SimpleHtmlWebView>(R.id.web_view).evaluateJavascript(js, null)
            showOneShotUrl = ""
        }
    }

    /**
     * Built from showOneShotUrl at each read, so it must be read before loadOneShotJs clears that
     * field.
     */
    private val onceUrlParam: String
        get() {
            val query = UrlUtil.getQueryParams(showOneShotUrl)
            return GsonUtils.toJson(query)
        }

    /**
     * The layout is expected to hold the ptr, web_view, progress_bar, group_error, group_content
     * and tv_reload views that this fragment looks up.
     */
    override fun layoutResourceID(): Int = R.layout.fragment_simple_web

}
