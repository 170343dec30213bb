package com.minofen.welfaremall.main.executor

import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.signal.utils.Logger
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Reads the remote config once per app start and, when it holds a Zalife alert, asks the app to
 * show it. A failed read is tried again at the next check.
 */
class Zfl2ZalifeChecker {

    companion object {
        private const val TAG = "Zfl2ZalifeChecker"

        /**
         * Shared by all instances, so only one check runs per process until reset.
         */
        @Volatile
        private var checked = false

        fun reset() {
            checked = false
        }
    }

    fun doCheck() {
        if (checked) return
        // Set before the read starts, so a second call while it runs does nothing.
        checked = true
        // The config is read on the io scheduler and the event is posted on the main thread. A
        // failure clears the flag to allow another try.
        Observable.fromCallable { RemoteConfigProxy.getInstance().remoteConfigProvider.getRemoteConfig(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                config.zfl2ZalifeAlert?.let { EventBus.getDefault().post(Zfl2ZalifeAlertEvent(it)) }
            }, { t ->
                checked = false
                Logger.d(TAG, "remote config failed", t)
            })
    }
}
