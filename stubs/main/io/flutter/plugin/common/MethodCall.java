package io.flutter.plugin.common;

import java.util.Map;

/** Stand-in for the Flutter embedding: a method call on a channel, with its arguments (a map or null). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public boolean hasArgument(String key) {
        return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        // Unlike Flutter, JSONObject arguments throw here too.
        throw new ClassCastException("arguments are not a map");
    }
}
