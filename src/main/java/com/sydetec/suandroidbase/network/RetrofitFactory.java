/*
 * Builds Retrofit service proxies whose OkHttp client carries the common-parameter interceptor
 * from ApiClientBase and fixed timeouts. createService picks the RxJava2 call adapter;
 * createServiceWithAdapter takes the choice as an int and builds a fresh client and Retrofit
 * instance on every call.
 */
package com.sydetec.suandroidbase.network;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Factory of {@link retrofit2.Retrofit}
 */
public class RetrofitFactory extends ApiClientBase {

  /**
   * Create retrofit2 service using the RxJava2 call adapter
   *
   * @param context      context
   * @param baseUrl      base url
   * @param isGsonFormat converter
   * @param serviceClass service class
   * @param <T>          service type
   * @return service
   */
  public static <T> T createService(@NonNull Context context, @NonNull String baseUrl,
                                    boolean isGsonFormat, @NonNull Class<T> serviceClass) {
    return createServiceWithAdapter(context, baseUrl, isGsonFormat, 2, serviceClass);
  }

  /**
   * callAdapter 2 selects RxJava2; 1 or any other value falls back to the RxJava 1 adapter, so 3
   * yields RxJavaCallAdapterFactory.
   */
  public static <T> T createServiceWithAdapter(Context context, String baseUrl,
                                               boolean isGsonFormat,
                                               int callAdapter, Class<T> serviceClass) {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
    builder.readTimeout(10000, TimeUnit.MILLISECONDS);
    // Writes may take up to 50 seconds, while connecting and reading give up after 10.
    builder.writeTimeout(50000, TimeUnit.MILLISECONDS);
    builder.addInterceptor(createParamsInterceptor(context));
    CallAdapter.Factory adapter;
    switch (callAdapter) {
      case 2:
        adapter = RxJava2CallAdapterFactory.create();
        break;
      case 1:
      default:
        adapter = RxJavaCallAdapterFactory.create();
        break;
    }
    // The converter comes from ConverterFactoryProvider according to isGsonFormat;
    // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot parse.
    return new Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(ConverterFactoryProvider.get(isGsonFormat))
        .addCallAdapterFactory(adapter)
        .client(builder.build())
        .build().create(serviceClass);
  }


}
