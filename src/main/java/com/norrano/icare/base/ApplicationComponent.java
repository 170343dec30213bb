package com.norrano.icare.base;

import com.norrano.icare.base.http.manager.IPConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The objects the modules share: the Retrofit instance for the API host of IPConfig.
 */
public class ApplicationComponent {

    private final String baseUrl;
    private final Retrofit retrofit;

    ApplicationComponent(String baseUrl) {
        this.baseUrl = baseUrl;
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static String apiBaseUrl() {
        String host = IPConfig.getInstance().getApiIP();
        return host.endsWith("/") ? host : host + "/";
    }

    boolean isFor(String baseUrl) {
        return this.baseUrl.equals(baseUrl);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
