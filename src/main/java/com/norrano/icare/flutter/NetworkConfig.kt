/*
 * Builds the map the config channel returns to Flutter for its "network" call. It holds an
 * environment code, the API base URL, request headers and cookies. Every value is read from the
 * app's HTTP singletons once, when the map is constructed.
 */
package com.norrano.icare.flutter

import android.content.Context
import com.norrano.icare.base.http.AppCookieManager
import com.norrano.icare.base.http.SignInterceptor
import com.norrano.icare.base.http.manager.HeaderManager
import com.norrano.icare.base.http.manager.IPConfig

class NetworkConfig constructor(context: Context) : HashMap<String, Any>() {
    companion object {
        //3 测试 4 FAT 5 release
        const val ENV_TEST = 3
        const val ENV_FAT = 4
        const val ENV_RELEASE = 5
    }

    init {
        put(
            "env",
            if (IPConfig.getInstance().isTest) {
                ENV_TEST
            } else if (IPConfig.getInstance().isUAT) {
                //走fat环境
                ENV_FAT
            } else {
                //正式
                ENV_RELEASE
            }
        )
        put("baseUrl", IPConfig.getInstance().apiIP)
        val headers = mutableMapOf<String, String>()
        headers.putAll(HeaderManager.getInstance().headers)
        // Added after the common headers, so a sign header with the same key replaces the common
        // value.
        headers.putAll(SignInterceptor().signHeaders)
        put("headers", headers)
        val cookies = mutableListOf<String>()
        // Each cookie is sent in its toString form; a null cookie collection leaves the list
        // empty.
        AppCookieManager.getInstance().cookies?.forEach {
            cookies.add(it.toString())
        }
        put("cookies", cookies)
    }
}
