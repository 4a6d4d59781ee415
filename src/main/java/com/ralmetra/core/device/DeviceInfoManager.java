package com.ralmetra.core.device;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.ralmetra.http.HttpRequestImpl;

/**
 * Sends a page request once its device information is settled (granted or denied).
 */
public class DeviceInfoManager {

    /**
     * One shared instance, created when the class loads.
     */
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands everything to HttpRequestImpl unchanged; nothing is sent or checked here.
     */
    public void requestDeviceInfo(int requestId, String url, JSONObject params, Handler handler) {
        HttpRequestImpl.getInstance().requestWithHandler(requestId, url, params, handler);
    }
}
