/*
 * Builds one OkHttpClient with a request interceptor, a logging interceptor, retry on connection
 * failure and 15-second connect, read and write timeouts, and puts a default Retrofit on it that
 * uses the RxJava2 call adapter and the FastJson converter. The default Retrofit is stored in a
 * tag-keyed map under DEFAULT_TAG, and more Retrofit instances can be registered with addRetrofit.
 * getService(Class, tag) looks one up by tag and turns an interface into a proxy. getInstance
 * keeps one instance in a static field, so callers share the client and the map.
 */
package com.quarebex.highrebate.net;

import android.text.TextUtils;

import com.quarebex.highrebate.converter.FastJsonConverterFactory;
import com.quarebex.highrebate.net.interceptor.HttpLoggingInterceptor;
import com.quarebex.highrebate.net.interceptor.HttpRequestInterceptor;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHttpUtil {
    public Retrofit mDefaultRetrofit;
    public OkHttpClient mOkHttpClient;
    /**
     * Keyed by tag; adding a tag that is already present replaces the earlier Retrofit.
     */
    public Map<String,Retrofit> mRetrofits=new HashMap<>();
    public static  RetrofitHttpUtil sRetrofitHttpUtil;
    public static final String DEFAULT_TAG="DEFAULT_TAG";

    public RetrofitHttpUtil(){
        if (mOkHttpClient==null){
            OkHttpClient.Builder builder=new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added, so the logging
            // interceptor sits after HttpRequestInterceptor in the chain.
            builder.addInterceptor(new HttpRequestInterceptor());
            builder.addInterceptor(new HttpLoggingInterceptor());
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(15L,TimeUnit.SECONDS);
            builder.readTimeout(15L,TimeUnit.SECONDS);
            builder.writeTimeout(15L,TimeUnit.SECONDS);
            mOkHttpClient=builder.build();
        }
        // The base URL is read once here, so changing the system property after the first
        // getInstance call does not affect the default Retrofit.
        mDefaultRetrofit=new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(mOkHttpClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create()).build();
        addRetrofit(mDefaultRetrofit,DEFAULT_TAG);
    }

    /** The API's base URL: the system property highrebate.api.url, else the app's own server. */
    public static String baseUrl(){
        // System.getProperty returns the fallback only when the property is unset.
        return System.getProperty("highrebate.api.url", "https://api.example");
    }

    public static RetrofitHttpUtil getInstance(){
        if (sRetrofitHttpUtil==null){
            sRetrofitHttpUtil=new RetrofitHttpUtil();
        }
        return sRetrofitHttpUtil;
    }

    public OkHttpClient getOkHttpClient(){
        return mOkHttpClient;
    }

    /**
     * Builds a new proxy on each call, and it is bound only to the default Retrofit, whatever else
     * is in the map.
     */
    public RetrofitServiceApi getService(){
        return mDefaultRetrofit.create(RetrofitServiceApi.class);
    }

    /**
     * An unregistered tag throws NullPointerException instead of returning null.
     */
    public <T> T getService(Class<T> tClass,String tag){
        Retrofit retrofit= mRetrofits.get(tag);
        if (retrofit==null){
            throw new NullPointerException("retrofit is null");
        }
        return retrofit.create(tClass);
    }

    /**
     * Returns this so registrations can be chained.
     */
    public RetrofitHttpUtil addRetrofit(Retrofit retrofit,String tag){
        if (retrofit==null){
            throw new NullPointerException("retrofit is null");
        }
        // TextUtils.isEmpty is true for both null and "", so either one is rejected here.
        if (TextUtils.isEmpty(tag)){
            throw new IllegalArgumentException("tag is empty");
        }
        mRetrofits.put(tag,retrofit);
        return this;
    }

}
