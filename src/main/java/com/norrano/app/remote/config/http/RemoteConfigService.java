/*
 * Retrofit interface for the remote config endpoint; RemoteConfigProvider maps its result through
 * MinofenObjFunc1 and blocks for the first item.
 */
package com.norrano.app.remote.config.http;

import com.norrano.app.remote.config.bean.RemoteConfig;
import com.norrano.icare.signal.http.BaseApiResult;

import retrofit2.http.GET;
import rx.Observable;

public interface RemoteConfigService {

    @GET("config/remote")
    Observable<BaseApiResult<RemoteConfig>> getRemoteConfig();
}
