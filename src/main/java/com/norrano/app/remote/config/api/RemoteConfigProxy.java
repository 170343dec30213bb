/*
 * Holds one process-wide RemoteConfigProvider behind a static instance, so every caller that goes
 * through getInstance shares the same provider and therefore the same cached config.
 */
package com.norrano.app.remote.config.api;

/**
 * Hands out the remote config provider.
 */
public class RemoteConfigProxy {

    private static final RemoteConfigProxy INSTANCE = new RemoteConfigProxy();

    private final RemoteConfigProvider remoteConfigProvider = new RemoteConfigProvider();

    public static RemoteConfigProxy getInstance() {
        return INSTANCE;
    }

    public RemoteConfigProvider getRemoteConfigProvider() {
        return remoteConfigProvider;
    }
}
