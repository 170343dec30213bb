/*
 * Builds one Retrofit instance for a given base URL, with Gson conversion and RxJava call
 * adaptation. Its OkHttp client uses AppCookieManager for cookies and runs SignInterceptor on
 * every request. BaseApplication takes the current API host from apiBaseUrl and uses isFor to
 * decide whether its cached component still matches or must be rebuilt.
 */
package com.norrano.icare.base;

import com.norrano.icare.base.http.AppCookieManager;
import com.norrano.icare.base.http.SignInterceptor;
import com.norrano.icare.base.http.manager.IPConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The objects the modules share: the Retrofit instance for the API host of IPConfig, whose client
 * keeps the app's cookies and signs each request.
 */
public class ApplicationComponent {

    private final String baseUrl;
    private final Retrofit retrofit;

    ApplicationComponent(String baseUrl) {
        this.baseUrl = baseUrl;
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder()
                        .cookieJar(AppCookieManager.getInstance())
                        .addInterceptor(new SignInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static String apiBaseUrl() {
        String host = IPConfig.getInstance().getApiIP();
        // Retrofit needs a base URL ending in a slash, so a host "h" becomes "h/"; a host that
        // already ends in one is kept.
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * This is an exact string comparison; apiBaseUrl already adds the trailing slash, so two
     * readings of the same host match.
     */
    boolean isFor(String baseUrl) {
        return this.baseUrl.equals(baseUrl);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
