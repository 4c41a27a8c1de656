/*
 * Supplies an OkHttp interceptor that appends a set of device and app query parameters to every
 * request URL. The parameters come from getCommonParams, which returns paramCache's map when that
 * is set and otherwise rebuilds the map on each call from version, UDID, time zone, locale, SDK
 * level, package name, network type, model and country code.
 */
package com.sydetec.suandroidbase.network;

import android.content.Context;

import com.sydetec.common.android.NetworkUtils;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.utils.UDIDUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求客户端
 */

public abstract class ApiClientBase {

  private static ParamCache<String, String> paramCache;

  /**
   * 注入网络请求参数
   *
   * @param context 上下文
   * @return 拦截器
   */
  protected static Interceptor createParamsInterceptor(final Context context) {
    return new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // addQueryParameter appends rather than replaces, so a request already carrying vc ends up
        // with two vc values.
        for (Map.Entry<String, String> entry : getCommonParams(context).entrySet()) {
          urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        request = request.newBuilder().url(urlBuilder.build()).build();
        return chain.proceed(request);
      }
    };
  }

  /**
   * Called once per request by the interceptor.
   */
  public static Map<String, String> getCommonParams(Context context) {
    Map<String, String> staticParams;
    if (paramCache != null) {
      staticParams = paramCache.getParams();
    } else {
      staticParams = new HashMap<>();
      staticParams.put("vc", Integer.toString(SystemUtils.getVersionCode(context)));
      staticParams.put("vn", SystemUtils.getVersionName(context));
      staticParams.put("udid", UDIDUtils.getUDID(context));
      // Default time zone and locale are read on each call, so a change in device settings shows
      // in the next request.
      staticParams.put("tz", TimeZone.getDefault().getID());
      staticParams.put("locale", Locale.getDefault().getDisplayName());
      staticParams.put("sdk", Integer.toString(SystemUtils.getSdkInt()));
      staticParams.put("from", context.getPackageName());
      String netType = NetworkUtils.getActiveNetworkType(context);
      staticParams.put("nw", netType);
      staticParams.put("dm", SystemUtils.getDeviceModel());
      staticParams.put("idfa", "");
      String op = SystemUtils.getCountryCode(context);
      staticParams.put("op", op);
    }
    return staticParams;
  }
}
