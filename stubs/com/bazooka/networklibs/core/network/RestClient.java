// Stand-in for the bazooka network library (RestClient): Retrofit 2.0.0-beta2 services with Gson
// on NetworkConfig's base URL, their callbacks run on the main thread.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {

    private static RestClient sInstance;

    private final String mBaseUrl;
    private final Retrofit mRetrofit;
    private Class<?> mCustomClass;

    private RestClient(String baseUrl) {
        mBaseUrl = baseUrl;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }

    /** Built again when NetworkConfig's base URL has changed since. */
    public static synchronized RestClient getInstance() {
        if (sInstance == null || !sInstance.mBaseUrl.equals(NetworkConfig.getBaseUrl())) {
            sInstance = new RestClient(NetworkConfig.getBaseUrl());
        }
        return sInstance;
    }

    /** The client whose getCustomService() gives the service of serviceClass. */
    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        RestClient client = getInstance();
        client.mCustomClass = serviceClass;
        return client;
    }

    public ApiService getService() {
        return mRetrofit.create(ApiService.class);
    }

    public Object getCustomService() {
        return mRetrofit.create(mCustomClass);
    }
}
