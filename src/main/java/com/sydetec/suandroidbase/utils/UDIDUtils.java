package com.sydetec.suandroidbase.utils;

import android.content.Context;

import com.sydetec.common.android.SystemUtils;

/**
 * The device id sent with requests and feedback.
 */
public class UDIDUtils {

    public static String getUDID(Context context) {
        return SystemUtils.getAndroidId(context);
    }
}
