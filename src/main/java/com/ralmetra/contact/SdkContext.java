/*
 * Static holder shared by the whole process. Both fields stay null until their setters run, so
 * readers must run after initialisation. A later set replaces the earlier value for every reader.
 */
package com.ralmetra.contact;

import android.content.Context;

import java.util.Map;

/**
 * The context initSDK was given and the signing server's extra headers.
 */
public class SdkContext {

    /**
     * A stored Context outlives callers; an application context avoids keeping an activity alive.
     */
    private static Context context;
    private static Map<String, Object> headerMap;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Map<String, Object> getHeaderMap() {
        return headerMap;
    }

    public static void setHeaderMap(Map<String, Object> map) {
        headerMap = map;
    }
}
