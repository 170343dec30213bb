/*
 * Wraps an incoming Flutter method call, reading its method name, an optional "url" string and an
 * optional "params" map, and turning those params into a JSON string for native dispatch.
 */
package com.norrano.icare.flutter

import com.norrano.icare.signal.utils.GsonUtils
import io.flutter.plugin.common.MethodCall

class ChannelCall(methodCall: MethodCall) {
    val method = methodCall.method!!
    var url = getArguments<String>(methodCall, "url")

    val params = getArguments<Map<String, Any?>>(methodCall, "params")

    /**
     * Missing or empty params give an empty string rather than an empty JSON object.
     */
    val jsonParams = if (!params.isNullOrEmpty()) GsonUtils.toJson(params) else ""

    /**
     * Gives null when the key is absent or the value is not a T; generic type arguments are
     * erased, so for a Map only the outer type is checked.
     */
    private inline fun <reified T> getArguments(methodCall: MethodCall, key: String): T? {
        return try {
            if (methodCall.hasArgument(key)) {
                methodCall.argument<Any>(key) as? T
            } else {
                null
            }
        } catch (e: ClassCastException) {
            null
        }
    }
}
