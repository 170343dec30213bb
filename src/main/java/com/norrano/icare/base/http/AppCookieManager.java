/*
 * Keeps every cookie in memory on one shared instance. saveFromResponse replaces any cookie with
 * the same name, domain and path. loadForRequest first drops cookies that have expired, then
 * returns those that match the URL. All three methods lock on that instance, so request threads
 * never change the list at the same time.
 */
package com.norrano.icare.base.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's cookies: what the servers set, sent back with later requests until they expire.
 */
public class AppCookieManager implements CookieJar {

    private static final AppCookieManager INSTANCE = new AppCookieManager();

    private final List<Cookie> cookies = new ArrayList<>();

    public static AppCookieManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // A cookie expires only once expiresAt is strictly before now, so a cookie expiring at
        // exactly this millisecond is still sent.
        cookies.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    /**
     * The result is a copy, so callers can iterate it while requests keep changing the list.
     */
    public synchronized List<Cookie> getCookies() {
        return new ArrayList<>(cookies);
    }
}
