package com.minofen.welfaremall.push_api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.minofen.welfaremall.push_api.bean.PushBean;

import rx.Observable;

/**
 * Registers the device with a vendor push channel for offline IM messages.
 */
public interface PushProvider extends IProvider {

    /**
     * Emits the channel that took the registration, as a PushBean.
     */
    Observable<PushBean> registerPush();

    void unregisterPush();
}
