/*
 * Entry points of the SDK: initialising it with app credentials and callback schemes, opening its
 * web pages, and the approval sign-in flow. The initialising and sign-in methods report back
 * through the given SDKInitListener. Each of these two has two overloads that differ only by an
 * extra packageName argument placed before the listener.
 */
package com.ralmetra.api;

import android.content.Context;

import java.util.Map;

public interface SDKInner {

    void initSDK(Context context, String appId, String signToken, String zoneId,
                 String callerSchema, String appScheme, SDKInitListener sdkInitListener);

    void initSDK(Context context, String appId, String signToken, String zoneId,
                 String callerSchema, String appScheme, String packageName, SDKInitListener sdkInitListener);

    /**
     * The params map is raw, so its key and value types are not checked at compile time.
     */
    void intoH5Activity(Context context, String schema, String callerPackage, Map params, String appName);

    void intoCustomizedH5Activity(Context context, String schema, String callerSchema, Map params, String appName);

    /**
     * Takes the same arguments as initSDK, with token in the place of signToken.
     */
    void inSignForApproveDev(Context context, String appId, String token, String zoneId,
                             String callerSchema, String appScheme, SDKInitListener sdkInitListener);

    void inSignForApproveDev(Context context, String appId, String token, String zoneId,
                             String callerSchema, String appScheme, String packageName, SDKInitListener sdkInitListener);
}
