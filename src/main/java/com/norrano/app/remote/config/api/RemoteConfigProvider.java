package com.norrano.app.remote.config.api;

import com.norrano.app.remote.config.bean.RemoteConfig;
import com.norrano.app.remote.config.http.RemoteConfigService;
import com.norrano.icare.base.BaseApplication;
import com.norrano.icare.base.http.MinofenObjFunc1;

/**
 * The server's remote config, fetched from the server and kept for later reads.
 */
public class RemoteConfigProvider {

    private volatile RemoteConfig cached;

    /**
     * The config; with useCache the one fetched last, if any, else a fresh one from the server.
     * Fetching blocks, and a failed fetch throws.
     */
    public RemoteConfig getRemoteConfig(boolean useCache) {
        // The volatile field is read once, so the null check and the return see the same config.
        RemoteConfig config = cached;
        if (useCache && config != null) {
            return config;
        }
        // This runs on the calling thread and waits for the response, so it must not be called
        // from the main thread.
        config = BaseApplication.getInstance().getApplicationComponent().getRetrofit()
                .create(RemoteConfigService.class)
                .getRemoteConfig()
                .map(new MinofenObjFunc1<>())
                .toBlocking()
                .first();
        // If two fetches run at once, the last one to finish wins.
        cached = config;
        return config;
    }
}
