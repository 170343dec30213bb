/*
 * Hosts the Flutter UI and links it to native code over four method channels: account, config,
 * bridge and route. Intent extras "module" and "routes" are injected in onCreate, and the channels
 * are created there too. The first onStart then pushes the initial Flutter pages over the route
 * channel. From Dart, the config channel returns network settings, and the route channel either
 * hands URLs to the native UI dispatcher or closes this activity.
 */
package com.norrano.icare.flutter.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.norrano.icare.base.dispatcher.UiDispatcherProxy
import com.norrano.icare.flutter.ChannelCall
import com.norrano.icare.flutter.NetworkConfig
import com.norrano.icare.flutter_api.FlutterPage
import com.norrano.icare.signal.utils.GsonUtils
import com.norrano.icare.signal.utils.Logger
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

class FlutterMainActivity : FlutterActivity() {
    companion object {
        private const val TAG = "FlutterMain"
        private const val CHANNEL_ACCOUNT = "ifuli_channel_account"
        private const val CHANNEL_CONFIG = "ifuli_channel_config"
        private const val CHANNEL_BRIDGE = "ifuli_channel_bridge"
        private const val CHANNEL_ROUTE = "ifuli_channel_route"
    }

    /**
     * Module name used to build a default entry URL when no usable routes are supplied.
     */
    @JvmField
    @Autowired
    var module: String = ""

    /**
     * JSON array of FlutterPage objects to push first; it takes precedence over module.
     */
    @JvmField
    @Autowired
    var routes: String = ""

    private lateinit var accountChannel: MethodChannel
    private lateinit var configChannel: MethodChannel
    private lateinit var bridgeChannel: MethodChannel
    private lateinit var routeChannel: MethodChannel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, which reads module and routes to choose the first pages.
        ARouter.getInstance().inject(this)
        // Channels are created here so routeChannel is initialised before onStart pushes pages
        // through it.
        setupChannel()
    }

    private fun setupChannel() {
        setupAccountChannel()
        setupConfigChannel()
        setupBridgeChannel()
        setupRouteChannel()
    }

    private fun setupAccountChannel() {
        accountChannel = createChannel(CHANNEL_ACCOUNT)
        accountChannel.setMethodCallHandler { call, result ->
            val channelCall = ChannelCall(call)

            when (channelCall.method) {
                "in" -> {
                    result.notImplemented()
                }

                "out" -> {
                    result.notImplemented()
                }

                "cookie.expired" -> {
                    result.notImplemented()
                }

                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    private fun setupConfigChannel() {
        configChannel = createChannel(CHANNEL_CONFIG)
        configChannel.setMethodCallHandler { call, result ->
            val channelCall = ChannelCall(call)

            when (channelCall.method) {
                "network" -> {
                    // Built again on each call, so Flutter gets the current headers and cookies
                    // rather than a cached copy.
                    val config = NetworkConfig(this)

                    Logger.d(TAG, "==> network: ${GsonUtils.toJson(config)}")

                    result.success(config)
                }

                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    private fun setupBridgeChannel() {
        bridgeChannel = createChannel(CHANNEL_BRIDGE)
        bridgeChannel.setMethodCallHandler { _, result ->
            result.notImplemented()
        }
    }

    private fun setupRouteChannel() {
        routeChannel = createChannel(CHANNEL_ROUTE)
        routeChannel.setMethodCallHandler { call, result ->
            val channelCall = ChannelCall(call)

            when (channelCall.method) {
                "push" -> {
                    val url = channelCall.url
                    // A null or blank url is answered with error code "-1" and nothing is
                    // dispatched.
                    if (url.isNullOrBlank()) {
                        result.error("-1", "url is empty!", "")
                        return@setMethodCallHandler
                    }

                    // Dart receives whatever the dispatcher returns for the url and the params
                    // JSON.
                    result.success(
                        UiDispatcherProxy.getInstance()
                            .dispatch(this, url, channelCall.jsonParams)
                    )
                }

                "pop" -> {
                    // Closes the whole Flutter activity, then replies with an empty string.
                    finish()
                    result.success("")
                }

                "present" -> {
                    result.notImplemented()
                }

                "pop.gesture" -> {
                    result.notImplemented()
                }

                else -> {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Needs the Flutter engine to be attached, which holds once super.onCreate has returned;
     * otherwise the !! throws.
     */
    private fun createChannel(channel: String): MethodChannel {
        return MethodChannel(
            flutterEngine!!.dartExecutor.binaryMessenger,
            channel
        )
    }

    /**
     * Keeps the initial pages from being pushed again when the activity restarts and onStart runs
     * again.
     */
    private var inited: Boolean = false
    override fun onStart() {
        super.onStart()

        if (!inited) {
            setupInitRoutePages()
        }
    }

    private fun pushFlutterPage(url: String) {
        pushFlutterPages(mutableListOf(FlutterPage(url)))
    }

    private fun pushFlutterPages(pages: List<FlutterPage>) {
        // Sends the pages as one list of maps, so Dart can push several routes in one call.
        routeChannel.invokeMethod(
            "push",
            pages.map {
                it.toMap()
            }
        )
    }

    /**
     * A null index is sent as 0.
     */
    fun popFlutter(index: Int?) {
        routeChannel.invokeMethod(
            "pop",
            mapOf("index" to (index ?: 0))
        )
    }

    private fun setupInitRoutePages() {
        Logger.d(TAG, "==> setupInitRoutePages. routes = $routes, module = $module")

        // 判断 routes 是否可用
        if (isRoutesValid()) {
            pushFlutterPages(getRoutePages())
        } else {
            if (module.isNotBlank()) {
                pushFlutterPage(getModuleEntry())
            }
        }

        // Set even when nothing was pushed, so onStart never tries again.
        inited = true
    }

    /**
     * Parses routes once just to check them; only malformed JSON is caught, and the parsed list is
     * dropped here and parsed again later.
     */
    private fun isRoutesValid(): Boolean {
        if (routes.isBlank()) return false

        return try {
            getRoutePages()
            true
        } catch (e: JsonSyntaxException) {
            false
        }
    }

    private fun getRoutePages(): List<FlutterPage> {
        return GsonUtils.fromJson(
            routes,
            object : TypeToken<List<FlutterPage>>() {}.type
        )
    }

    private fun getModuleEntry(): String {
        return "flutter://ifuli.$module/index"
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
    }
}
