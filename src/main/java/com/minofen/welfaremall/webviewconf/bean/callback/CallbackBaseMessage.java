package com.minofen.welfaremall.webviewconf.bean.callback;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The answer to a page's bridge call: the call's key, whether it succeeded and its params, as JSON.
 */
public class CallbackBaseMessage<T> {
    private final String key;
    private boolean success;
    /**
     * Gson leaves a null params out of the JSON.
     */
    private T params;

    public CallbackBaseMessage(String key) {
        this.key = key;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setParams(T params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Serializes key, success and params with a new Gson for each call.
        return new Gson().toJson(this);
    }

    /** The JSON with the fields that the strategy excludes left out. */
    public String toString(ExclusionStrategy strategy) {
        // A null strategy gives the same JSON as toString().
        if (strategy == null) {
            return toString();
        }
        return new GsonBuilder().setExclusionStrategies(strategy).create().toJson(this);
    }
}
