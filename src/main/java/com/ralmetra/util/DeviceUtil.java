/*
 * Collects a device identifier and basic build fields for callers; the identifier is read through
 * the context SdkContext holds and is empty when no context is set.
 */
package com.ralmetra.util;

import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.ralmetra.contact.SdkContext;

public class DeviceUtil {

    public static String getDeviceId() {
        if (SdkContext.getContext() == null) {
            return "";
        }
        // ANDROID_ID may come back null, and that case also yields "", so getDeviceInfo always
        // puts a string under deviceId.
        String id = Settings.Secure.getString(SdkContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        info.put("deviceId", getDeviceId());
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        return info.toJSONString();
    }
}
