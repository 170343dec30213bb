/*
 * Finds the PushProvider implementation through ARouter by its interface and starts its
 * registration. Without a provider it logs the package name and stops.
 */
package com.minofen.welfaremall.push

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.minofen.welfaremall.push_api.PushProvider
import com.norrano.icare.signal.utils.Logger

/**
 * Registers push for offline IM messages through the app's PushProvider.
 */
object PushManager {
    private const val TAG = "PushManager"

    fun init(context: Context) {
        val provider = ARouter.getInstance().navigation(PushProvider::class.java)
        if (provider == null) {
            Logger.d(TAG, "no push provider in ${context.packageName}")
            return
        }
        // Success and failure are both only logged; the channel number comes from PushBean.
        provider.registerPush().subscribe({ bean ->
            Logger.d(TAG, "push registered, channel = ${bean.channel}")
        }, { t -> Logger.d(TAG, "push register failed", t) })
    }
}
