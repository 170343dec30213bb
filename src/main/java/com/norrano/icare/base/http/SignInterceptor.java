/*
 * Adds three signing headers to each request. getSignHeaders makes a millisecond timestamp, a
 * random nonce and the lowercase hex SHA-256 of the timestamp followed by the nonce. intercept
 * copies them onto a rebuilt request before passing it on. A new set is made for each call, so no
 * two requests share a nonce.
 */
package com.norrano.icare.base.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: a timestamp, a one-time nonce and the SHA-256 of the two.
 */
public class SignInterceptor implements Interceptor {

    public Map<String, String> getSignHeaders() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A UUID string has 36 characters; dropping its four dashes leaves 32 hex characters.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ifuli-timestamp", timestamp);
        headers.put("ifuli-nonce", nonce);
        headers.put("ifuli-sign", sha256(timestamp + nonce));
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : getSignHeaders().entrySet()) {
            // header() replaces any value of the same name already on the request instead of
            // adding a second one.
            request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps a leading zero, so the byte 0x0a becomes "0a" and the 32-byte digest
                // always gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
