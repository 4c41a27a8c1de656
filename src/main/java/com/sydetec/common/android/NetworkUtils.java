/*
 * Turns the system's active network into a short label. getActiveNetworkType fetches the active
 * NetworkInfo and hands it to getNetworkTypeName, which maps the connection type to a fixed
 * string, and for cellular also the radio subtype. "none" means no usable connection or an
 * unrecognized type. Null comes back only when the connectivity service is missing or the lookup
 * throws.
 */
package com.sydetec.common.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络相关工具类
 *
 */
public class NetworkUtils {
    /**
     * 根据 NetworkInfo 获取网络类型名称
     *
     * @param networkInfo getActiveNetworkInfo();
     * @return 返回对应网络类型的数据
     */
    public static String getNetworkTypeName(NetworkInfo networkInfo) {
        String type = "none";
        // getActiveNetworkInfo returns null when no network is active, so both that case and a
        // disconnected network read as "none".
        if (networkInfo == null || !networkInfo.isConnected()) {
            return type;
        }

        int nType = networkInfo.getType();
        int nSubType = networkInfo.getSubtype();
        // WiMAX and Ethernet are reported under the same "WIFI" label, so callers cannot tell them
        // apart.
        if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_WIMAX
                || nType == ConnectivityManager.TYPE_ETHERNET) {
            return "WIFI";
        }

        // Bluetooth tethering is treated like cellular only when it carries a positive subtype.
        // With subtype 0 it keeps "none", as does any other type not matched above.
        if (nType == ConnectivityManager.TYPE_MOBILE || ((nType == ConnectivityManager.TYPE_BLUETOOTH)
                && nSubType > 0)) {
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    type = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = "Edge";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    type = "WCDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    type = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    type = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    type = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    type = "1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    type = "iDen";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    type = "CDMAEVDORev0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    type = "CDMAEVDORevA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    type = "CDMAEVDORevB";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    type = "HRPD";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    type = "CDMA1x";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = "LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    type = "HSPAP";
                    break;
                // Any subtype not listed here gives "none", even though the network is connected.
                default:
                    type = "none";
                    break;
            }
        }
        return type;
    }

    /**
     * 获取当前的网络状态 ，在拨号连接中和wifi连接都存在的情况下，获取的是当前活动网络的类型。
     *
     * @param context 应用上下文对象context
     * @return 返回当前活动的网络信息类型
     */
    public static String getActiveNetworkType(Context context) {
        String type = null;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager == null) {
            return type;
        }
        try {
            NetworkInfo info = conManager.getActiveNetworkInfo();
            // A thrown exception leaves type null, which differs from the "none" returned for a
            // normal no-network answer.
            type = getNetworkTypeName(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }
}
