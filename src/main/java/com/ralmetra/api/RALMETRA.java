/*
 * Gives apps one SDKInner entry point: instance() lazily creates the single RALMETRA, and the
 * static setters and every interface method hand their arguments, together with the receiver where
 * there is one, to JniLib1697611362.cV along with a fixed integer selector. setSpecialRequirements
 * is the one method that goes to SdkManager.instance() instead. The two initSDK overloads and the
 * two inSignForApproveDev overloads differ only by an extra packageName argument and their
 * selector, so callers choose the overload by whether they pass a package name.
 */
package com.ralmetra.api;

import android.content.Context;

import com.ralmetra.e.SdkManager;
import com.ralmetra.entity.ExtensionConfig;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class RALMETRA implements SDKInner {

    /**
     * Shared singleton, assigned only inside instance() while holding the SDKInner.class lock; it
     * stays null until the first instance() call.
     */
    private static SDKInner sdkInner;

    /**
     * Private so that instance() is the only way to obtain an object.
     */
    private RALMETRA() {
    }

    public static void configureExtendFuncParam(ExtensionConfig configureParam) {
        JniLib1697611362.cV(configureParam, 6);
    }

    /**
     * Both the null check and the assignment happen under the lock, so concurrent first calls
     * create only one RALMETRA. The read on return is outside the lock.
     */
    public static SDKInner instance() {
        synchronized (SDKInner.class) {
            if (sdkInner == null) {
                sdkInner = new RALMETRA();
            }
        }
        return sdkInner;
    }

    public static void setSignRequestHTTPHeader(Map params) {
        JniLib1697611362.cV(params, 7);
    }

    /**
     * Unlike the neighbouring static setters, this one goes through the SdkManager singleton
     * rather than JniLib1697611362.
     */
    public static void setSpecialRequirements(Map specialMap) {
        SdkManager.instance().setSpecialRequirements(specialMap);
    }

    @Override
    public void initSDK(Context context, String appId, String signToken, String zoneId,
                        String callerSchema, String appScheme, SDKInitListener sdkInitListener) {
        JniLib1697611362.cV(this, context, appId, signToken, zoneId, callerSchema, appScheme, sdkInitListener, 2);
    }

    /**
     * Same as the overload above plus packageName, sent with selector 3 instead of 2.
     */
    @Override
    public void initSDK(Context context, String appId, String signToken, String zoneId,
                        String callerSchema, String appScheme, String packageName, SDKInitListener sdkInitListener) {
        JniLib1697611362.cV(this, context, appId, signToken, zoneId, callerSchema, appScheme, packageName, sdkInitListener, 3);
    }

    @Override
    public void intoH5Activity(Context context, String schema, String callerPackage, Map params,
                               String appName) {
        JniLib1697611362.cV(this, context, schema, callerPackage, params, appName, 5);
    }

    @Override
    public void intoCustomizedH5Activity(Context context, String schema, String callerSchema,
                                         Map params, String appName) {
        JniLib1697611362.cV(this, context, schema, callerSchema, params, appName, 4);
    }

    @Override
    public void inSignForApproveDev(Context context, String appId, String token, String zoneId,
                                    String callerSchema, String appScheme, SDKInitListener sdkInitListener) {
        JniLib1697611362.cV(this, context, appId, token, zoneId, callerSchema, appScheme, sdkInitListener, 0);
    }

    @Override
    public void inSignForApproveDev(Context context, String appId, String token, String zoneId,
                                    String callerSchema, String appScheme, String packageName, SDKInitListener sdkInitListener) {
        JniLib1697611362.cV(this, context, appId, token, zoneId, callerSchema, appScheme, packageName, sdkInitListener, 1);
    }

}
