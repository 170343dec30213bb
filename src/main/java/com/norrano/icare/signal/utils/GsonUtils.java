package com.norrano.icare.signal.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON with one shared Gson. fromJson throws JsonSyntaxException on text that is not valid JSON.
 */
public class GsonUtils {

    /**
     * Gson is thread-safe, so all callers share one instance.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * For generic types, e.g. the type of a TypeToken for List<Contact>, which a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
