package com.minofen.analytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the xflow analytics SDK: it records what the app gives it (its settings and the
 * users it reports) instead of sending them to the analytics server.
 */
public class DSLXflowManager {

    private static final DSLXflowManager INSTANCE = new DSLXflowManager();

    private String appKey;
    private String serverUrl;
    private final List<String> users = Collections.synchronizedList(new ArrayList<>());

    public static DSLXflowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, String serverUrl) {
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    public void registUser(String account) {
        users.add(account);
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getUsers() {
        return users;
    }
}
