package com.ralmetra.contact;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.ui.h5.js.JsImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * What initSDK and the page openers register for the SDK's pages.
 */
public class SDKRegistry {

    /**
     * One listener for the process; a later setInitListener replaces it.
     */
    private static SDKInitListener initListener;

    /** A page's id to the key its opener gave it. */
    public static Map<Object, Object> pageKeyMap = new HashMap<>();
    /** A page key to the values its opener passed (the page's userData). */
    public static Map<Object, Object> userDataMap = new HashMap<>();

    public static SDKInitListener getInitListener() {
        return initListener;
    }

    /**
     * Passing null clears the listener; getInitListener then returns null.
     */
    public static void setInitListener(SDKInitListener listener) {
        initListener = listener;
    }

    /**
     * Passes JsImageUtils' device state through unchanged.
     */
    public static int getDeviceState() {
        return JsImageUtils.deviceState();
    }
}
