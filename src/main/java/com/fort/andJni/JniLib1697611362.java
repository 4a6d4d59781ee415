/*
 * Holds the bodies of SDK methods. Each SDK method calls cV, cL or cZ with its receiver, its
 * arguments and an integer tag as the last argument. call() picks a per-class group by tag range,
 * then a switch case by the exact tag. The bodies reach the SDK's objects through reflection
 * (field get and set, package-private nested constructors, private and super methods) and share
 * state through SDKConfig, SDKRegistry and SdkContext. In the main flow, init calls check their
 * parameters and start a business whose request is signed and then sent to the gateway, and the
 * init listener hears the reply. Page openers store their values under a key and start the web
 * page activity.
 */
package com.fort.andJni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.NameFilter;
import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.ccb.framework.signcontract.CcbUploadIDcardHelper;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.b.Approve;
import com.ralmetra.b.H5Navigation;
import com.ralmetra.b.Init;
import com.ralmetra.b.SdkSession;
import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.common.ResponseCallback;
import com.ralmetra.common.ResultData;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKRegistry;
import com.ralmetra.contact.SdkContext;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.core.api.ApiClient;
import com.ralmetra.core.api.ApiClientImpl;
import com.ralmetra.core.check.CheckHandler;
import com.ralmetra.e.SdkManager;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.event.ScreenshotRecord;
import com.ralmetra.http.HttpCallback;
import com.ralmetra.http.HttpRequestImpl;
import com.ralmetra.http.HttpResponse;
import com.ralmetra.log.CrashHandler;
import com.ralmetra.log.Logger;
import com.ralmetra.net.extended.ExtendedHttpCaller;
import com.ralmetra.net.http.HttpCaller;
import com.ralmetra.net.http.HttpCallerImpl;
import com.ralmetra.net.standard.DefaultHttpCaller;
import com.ralmetra.trace.TraceIdManager;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.activity.CCBBaseWebViewActivity;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.ToastUtil;
import com.tendyron.liveness.impl.OnCompareResultListener;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The protector's bridge: each tag is the body of the method that passes it, the last argument.
 * The bodies reach the caller's private fields by reflection and its super methods through MethodHandles.
 */
public class JniLib1697611362 {

    /**
     * cV throws the result away. cZ unboxes it, so a body that returns null under cZ throws
     * NullPointerException.
     */
    public static void cV(Object... args) {
        call(args);
    }

    public static Object cL(Object... args) {
        return call(args);
    }

    public static boolean cZ(Object... args) {
        return (Boolean) call(args);
    }

    private static Object call(Object[] a) {
        // For an instance method a[0] is the receiver and its arguments follow; static bodies such
        // as 6 or 92 read their arguments from a[0] on.
        int tag = (Integer) a[a.length - 1];
        try {
            // Each bound is inclusive and the bounds are tried in order, so a group owns the tags
            // above the previous bound. For example, 12 fails <= 7 and <= 9, then passes <= 13 and
            // goes to checkHandler.
            if (tag <= 7) {
                return ralmetra(tag, a);
            }
            if (tag <= 9) {
                return apiClient(tag, a);
            }
            if (tag <= 13) {
                return checkHandler(tag, a);
            }
            if (tag <= 24) {
                return approve(tag, a);
            }
            if (tag <= 35) {
                return init(tag, a);
            }
            if (tag <= 46) {
                return h5Navigation(tag, a);
            }
            if (tag <= 57) {
                return sdkSession(tag, a);
            }
            if (tag <= 66) {
                return paramsCheckResult(tag, a);
            }
            if (tag <= 77) {
                return httpCallers(tag, a);
            }
            if (tag <= 79) {
                return sdkInfo(tag, a);
            }
            if (tag <= 94) {
                return verifyAction(tag, a);
            }
            if (tag <= 122) {
                return httpRequest(tag, a);
            }
            if (tag <= 198) {
                return crashHandler(tag, a);
            }
            if (tag <= 206) {
                return logger(tag, a);
            }
            if (tag <= 233) {
                return webViewActivity(tag, a);
            }
            if (tag <= 266) {
                return jsImageUtils(tag, a);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        // Reached for tags above 266. Gaps inside a group, and negative tags, throw from that
        // group's default case instead.
        throw unsupported(tag);
    }

    private static UnsupportedOperationException unsupported(int tag) {
        return new UnsupportedOperationException("JniLib1697611362 has no tag " + tag);
    }

    /** Reads a field, declared on the object's class or a superclass. */
    static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object getStatic(Class<?> owner, String name) {
        try {
            return field(owner, name).get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setStatic(Class<?> owner, String name, Object value) {
        try {
            field(owner, name).set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        // Walks up from the runtime class, so the first declaration found wins and a subclass
        // field hides a superclass field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Opened up so private fields work; any IllegalAccessException left over becomes
                // an IllegalStateException in the callers.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no field " + name + " in " + type.getName());
    }

    /** Calls caller's super implementation of a method on target (caller: the class whose body this is). */
    static Object callSuper(Class<?> caller, Object target, String name, Class<?> returnType, Class<?>[] params,
                            Object... args) throws Throwable {
        // privateLookupIn gives the lookup the caller's private access. findSpecial, with the
        // caller as special caller, resolves the superclass implementation without dispatching to
        // overrides, which acts as super.name(args) on the bound target.
        return MethodHandles.privateLookupIn(caller, MethodHandles.lookup())
                .findSpecial(caller.getSuperclass(), name, MethodType.methodType(returnType, params), caller)
                .bindTo(target).invokeWithArguments(args);
    }

    // ---- RALMETRA ----

    private static Object ralmetra(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 0: // inSignForApproveDev
            case 1: { // inSignForApproveDev with packageName
                // The token is stored before prepareSdk, because the check it runs (tag 17) reads
                // it from this field.
                Approve approve = Approve.getInstance();
                set(approve, "token", a[3]);
                if (prepareSdk(approve, a, tag == 1, "appId", "token")) {
                    // with() adds the trace id as event id and the channel to the params before
                    // the request goes out.
                    approve.with(TraceIdManager.getInstance().getTraceId(), SDKConfig.ANDROID).start();
                }
                return null;
            }
            case 2: // initSDK
            case 3: { // initSDK with packageName: initSDKByToken's token
                // Tag 3 uses the Init singleton; tag 2 builds a session from appId and token.
                BaseBusiness business = tag == 3 ? Init.getInstance() : SdkSession.with((String) a[2], (String) a[3]);
                set(business, "appId", a[2]);
                set(business, "token", tag == 3 ? a[7] : a[3]);
                if (prepareSdk(business, a, tag == 3, "appId", "signToken")) {
                    business.start();
                }
                return null;
            }
            case 6: // configureExtendFuncParam
                // Stored in VerifyAction's static field through its setter (tag 93), so later face
                // calls read it.
                VerifyAction.setFaceData((ExtensionConfig) a[0]);
                return null;
            case 7: // setSignRequestHTTPHeader: the signing server's extra headers
                SdkContext.setHeaderMap((Map<String, Object>) a[0]);
                return null;
            case 4: { // intoCustomizedH5Activity: the last argument names the page's activity class
                // The class name comes from the caller; an unknown name throws
                // ClassNotFoundException, which call() wraps in a RuntimeException.
                openPage((Context) a[1], pageValues(a[2], a[3], a[4], null), Class.forName((String) a[5]));
                return null;
            }
            case 5: { // intoH5Activity
                openPage((Context) a[1], pageValues(a[2], a[3], a[4], a[5]), CCBBaseWebViewActivity.class);
                return null;
            }
            default:
                throw unsupported(tag);
        }
    }

    /**
     * The common part of initSDK and inSignForApproveDev, a = (sdk, context, appId, token, zoneId, callerSchema,
     * appScheme, [packageName,] listener): keeps the context, listener and settings, installs the crash handler,
     * gives the business the call's values and checks them. False (the listener told) when a check fails.
     */
    private static boolean prepareSdk(BaseBusiness business, Object[] a, boolean withPackage, String... names) {
        Context context = (Context) a[1];
        // The packageName argument shifts the listener from a[7] to a[8].
        SDKInitListener listener = (SDKInitListener) a[withPackage ? 8 : 7];
        String[] keys = {names[0], names[1], "zoneId", "callerSchema", "appScheme", "packageName"};
        Map<String, Object> params = new HashMap<>();
        // Copies a[2..6], or a[2..7] with packageName. Without it, for example, appId = a[2], the
        // token key = a[3], zoneId = a[4], callerSchema = a[5], appScheme = a[6], and no
        // packageName key is added.
        for (int i = 0; i < (withPackage ? 6 : 5); i++) {
            params.put(keys[i], a[i + 2]);
        }
        SdkContext.setContext(context);
        SDKRegistry.setInitListener(listener);
        // The crash handler is installed before any request, so failures from here on are
        // reported.
        CrashHandler.instance(context);
        SDKConfig.appId = (String) a[2];
        SDKConfig.appToken = (String) a[3];
        // baseUrl takes openApiUrl's value now; a later change to openApiUrl does not reach it.
        SDKConfig.baseUrl = SDKConfig.openApiUrl;
        set(business, "params", params);
        // Every init check gets a new trace id, which the result carries.
        ParamsCheckResult check = business.checkParams(TraceIdManager.getInstance().newTraceId());
        if (!check.isSuccess()) {
            // On failure the caller skips start(), so the listener hears exactly one answer for
            // this call.
            listener.onFailed(check.toString());
        }
        return check.isSuccess();
    }

    /** The values an opener was given, as the page's userData action answers them. */
    private static Map<String, Object> pageValues(Object appCustid, Object token, Object params, Object sysTime) {
        // A LinkedHashMap keeps insertion order, so the stored JSON lists appCustid, token, params
        // and sysTime in that order.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("appCustid", appCustid);
        values.put("token", token);
        values.put("params", params);
        // Only intoH5Activity passes a sysTime; the customized opener passes null and the key is
        // left out.
        if (sysTime != null) {
            values.put("sysTime", sysTime);
        }
        return values;
    }

    /** Keeps the values under a new page key and starts the page with that key and its address. */
    private static void openPage(Context context, Map<String, Object> values, Class<?> page) {
        // start() (tag 36) fills the address, appId and token from SDKConfig, so the settings must
        // be set before a page is opened.
        H5Navigation navigation = new H5Navigation().withParams(values);
        navigation.start();
        // A random key per page, so two open pages don't share values; onDestroy (tag 224) removes
        // the entry again through pageKeyMap.
        String pageKey = UUID.randomUUID().toString();
        SDKRegistry.userDataMap.put(pageKey, JSON.toJSONString(navigation.getParams()));
        Intent intent = new Intent(context, page)
                .putExtra(SDKConfig.PAGE_KEY, pageKey)
                .putExtra(SDKConfig.PAGE_URL, (String) get(navigation, "url"));
        // Starting an activity from a context that is not an activity needs a new task, or the
        // platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- ApiClientImpl ----

    private static Object apiClient(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 8: { // getCommonParams: what every gateway request carries (setSpecialRequirements' map)
                Map<String, Object> common = new HashMap<>();
                // A null map of special requirements gives an empty common map. A new map is made
                // on each call, so callers can add to it freely.
                Map special = SdkManager.instance().getSpecialRequirements();
                if (special != null) {
                    common.putAll(special);
                }
                return common;
            }
            case 9: { // getCommonParams(eventID, channel)
                // Goes through tag 8, so the event id and channel are added to a fresh copy each
                // time.
                Map<String, Object> common = ((ApiClient) a[0]).getCommonParams();
                common.put(SDKConfig.EVENT_ID, a[1]);
                common.put("channel", a[2]);
                return common;
            }
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseCheckHandler, CheckHandler ----

    private static Object checkHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 10: // BaseCheckHandler.createResult
                return new ResultData((String) a[1], (String) a[2]);
            case 11: // BaseCheckHandler(): nothing to set up
                return null;
            case 12: { // CheckHandler.execute: the checks in turn; the first failure's JSON, else the handler's info
                CheckHandler handler = (CheckHandler) a[0];
                // The array initializer runs all four checks before any result is looked at. The
                // first failure in the order network, permissions, device, params decides; null
                // results are skipped.
                ParamsCheckResult[] checks = {handler.checkNetwork(), handler.checkPermissions(), handler.checkDevice(),
                        handler.checkParams((String) a[6])};
                for (ParamsCheckResult check : checks) {
                    if (check != null && !check.isSuccess()) {
                        // A failure's toString is its JSON (tag 59), so the caller gets that
                        // failure as a JSON object.
                        return JSON.parseObject(check.toString());
                    }
                }
                return handler.getInfo();
            }
            case 13: { // CheckHandler.query: the handler's info under keyword
                Map<String, Object> info = ((CheckHandler) a[0]).getInfo();
                Map<String, Object> found = new HashMap<>();
                // The map holds the keyword only when the info has it; otherwise it is empty,
                // never null.
                if (info != null && info.containsKey(a[1])) {
                    found.put((String) a[1], info.get(a[1]));
                }
                return found;
            }
            default:
                throw unsupported(tag);
        }
    }

    // ---- Approve ----

    private static Object approve(int tag, Object[] a) throws Throwable {
        Approve approve = (Approve) a[0];
        switch (tag) {
            case 14: // start: to the gateway's approveDev address
                // Approve posts to a sub-path of the gateway, while Init and SdkSession post to
                // openApiUrl itself.
                startBusiness(approve, gatewayUrl("approveDev"));
                return null;
            case 15: // refresh
                // A refresh takes a new trace id before starting again, so the repeat request is
                // traced on its own.
                TraceIdManager.getInstance().newTraceId();
                approve.start();
                return null;
            case 16: // getAppId
                return SDKConfig.appId;
            case 17: // checkParams
                // The token is the one stored by inSignForApproveDev (tag 0).
                return checkBusiness(approve, (String) a[1], (String) get(approve, "token"));
            case 18: // release
                releaseBusiness(approve);
                return null;
            case 19: // getCheckResult
                return outcomes(approve).get("check");
            case 20: // getResult
                return outcomes(approve).get("result");
            case 21: { // with(traceId, channel): the approval carries its event id and channel
                set(approve, "channel", a[2]);
                // Adds the common params (tag 9) with the trace id as event id, and returns the
                // same Approve so calls can be chained.
                approve.getParams().putAll(ApiClientImpl.getInstance().getCommonParams((String) a[1], (String) a[2]));
                return approve;
            }
            case 22: // close
                closeBusiness(approve);
                return null;
            case 23: // getDomain
                return domain(approve);
            case 24: // getParams
                return get(approve, "params");
            default:
                throw unsupported(tag);
        }
    }

    // The business classes (Approve, Init, SdkSession) share these.

    /** A business's outcomes (its extras): "check" and "result", each a ParamsCheckResult. */
    private static Map<String, Object> outcomes(BaseBusiness business) {
        // extras is created on first use, so getCheckResult and getResult return null, without
        // throwing, before any check or start.
        Map<String, Object> extras = (Map<String, Object>) get(business, "extras");
        if (extras == null) {
            extras = new HashMap<>();
            set(business, "extras", extras);
        }
        return extras;
    }

    private static ParamsCheckResult checkBusiness(BaseBusiness business, String traceId, String token) {
        ParamsCheckResult check;
        // appId is checked first; if both are empty the message is appId is empty.
        if (TextUtils.isEmpty(business.getAppId())) {
            check = new ParamsCheckResult(false, "appId is empty");
        } else if (TextUtils.isEmpty(token)) {
            check = new ParamsCheckResult(false, "token is empty");
        } else {
            check = new ParamsCheckResult(true);
        }
        // The caller's trace id is stamped on the result, and the result replaces any earlier one
        // under check.
        check.setSys_Evt_Trace_Id(traceId);
        outcomes(business).put("check", check);
        return check;
    }

    /** Sends the business's params through the signing server to the gateway url; the init listener hears the reply. */
    private static void startBusiness(BaseBusiness business, String url) {
        // Request type 0. The request is signed first, then sent to the gateway (tag 75), and the
        // callback gets the reply as a ResultData.
        ExtendedHttpCaller.getInstance().request(0, url, business.getParams(), result -> {
            ParamsCheckResult outcome = GATEWAY_SUCCESS.equals(result.code) ? new ParamsCheckResult(true)
                    : new ParamsCheckResult(false, result.code, result.msg);
            outcomes(business).put("result", outcome);
            SDKInitListener listener = SDKRegistry.getInitListener();
            if (outcome.isSuccess()) {
                // On success the listener gets the whole reply map as JSON.
                listener.onSuccess(JSON.toJSONString(result.data));
            } else {
                listener.onFailed(outcome.toString());
            }
        });
    }

    private static String gatewayUrl(String function) {
        String base = SDKConfig.openApiUrl;
        return base.endsWith("/") ? base + function : base + "/" + function;
    }

    private static ParamsCheckResult domain(BaseBusiness business) {
        Object result = outcomes(business).get("result");
        // The request's result is preferred; the check stands in before any reply, and null is
        // returned when there is neither.
        return (ParamsCheckResult) (result != null ? result : outcomes(business).get("check"));
    }

    private static void releaseBusiness(BaseBusiness business) {
        set(business, "params", null);
        set(business, "token", null);
    }

    private static void closeBusiness(BaseBusiness business) {
        releaseBusiness(business);
        set(business, "extras", null);
    }

    // ---- Init ----

    private static Object init(int tag, Object[] a) throws Throwable {
        Init init = (Init) a[0];
        switch (tag) {
            case 25: // start
                startBusiness(init, SDKConfig.openApiUrl);
                return null;
            case 26: // getAppId
                return get(init, "appId");
            case 27: // checkParams: the token is initSDKByToken's
                // The init check uses the token from getToken, not a field read here.
                return checkBusiness(init, (String) a[1], init.getToken());
            case 28: // release
                releaseBusiness(init);
                return null;
            case 29: // refresh
                TraceIdManager.getInstance().newTraceId();
                init.start();
                return null;
            case 30: // getCheckResult
                return outcomes(init).get("check");
            case 31: // getResult
                return outcomes(init).get("result");
            case 32: // close
                closeBusiness(init);
                return null;
            case 33: // getDomainName: the gateway's host
                // The host of the current openApiUrl, read on each call.
                return Uri.parse(SDKConfig.openApiUrl).getHost();
            case 34: // getDomain
                return domain(init);
            case 35: // getParams
                return get(init, "params");
            default:
                throw unsupported(tag);
        }
    }

    // ---- H5Navigation ----

    private static Object h5Navigation(int tag, Object[] a) throws Throwable {
        H5Navigation n = (H5Navigation) a[0];
        switch (tag) {
            case 36: { // start: the page's address and app, from the SDK's settings
                set(n, "appId", SDKConfig.appId);
                set(n, "token", SDKConfig.token);
                set(n, "url", SDKConfig.serverUrl);
                return null;
            }
            case 37: { // refresh: reads the settings again
                n.start();
                return null;
            }
            case 38: // getAppId
                return get(n, "appId");
            case 39: { // withParams
                set(n, "params", a[1]);
                set(n, "rawParams", a[1]);
                return n;
            }
            case 40: { // checkParams: the page needs its values and an address
                // The check passes only with non-null params and a non-empty address.
                ParamsCheckResult result = new ParamsCheckResult(get(n, "params") != null
                        && !TextUtils.isEmpty((String) get(n, "url")));
                result.setSys_Evt_Trace_Id((String) a[1]);
                return result;
            }
            case 41: { // release
                // Each of these fields must exist on H5Navigation or a superclass, or field()
                // throws IllegalStateException.
                for (String field : new String[]{"params", "rawParams", "extras", "headers", "options"}) {
                    set(n, field, null);
                }
                return null;
            }
            case 42: // getCheckResult
                // Nothing is stored: the check is run again each time, with the current trace id.
                return n.checkParams(TraceIdManager.getInstance().getTraceId());
            case 43: // getResult
                // The result is the check result itself.
                return n.getCheckResult();
            case 44: { // close
                n.release();
                return null;
            }
            case 45: // getDomain: whether the settings give the page an address
                return new ParamsCheckResult(!TextUtils.isEmpty((String) get(n, "url")));
            case 46: // getParams
                return get(n, "params");
            default:
                throw unsupported(tag);
        }
    }

    // ---- SdkSession ----

    private static Object sdkSession(int tag, Object[] a) throws Throwable {
        SdkSession session = (SdkSession) a[0];
        switch (tag) {
            case 47: // start
                startBusiness(session, SDKConfig.openApiUrl);
                return null;
            case 48: // getAppId
                return get(session, "appId");
            case 49: // checkParams
                // Uses the token from getToken, like Init.
                return checkBusiness(session, (String) a[1], session.getToken());
            case 50: // release
                releaseBusiness(session);
                return null;
            case 51: // refresh
                TraceIdManager.getInstance().newTraceId();
                session.start();
                return null;
            case 52: // getCheckResult
                return outcomes(session).get("check");
            case 53: // getSessionId: the session's trace id
                // Returns the process-wide current trace id, so it changes after any refresh or
                // new check.
                return TraceIdManager.getInstance().getTraceId();
            case 54: // getResult
                return outcomes(session).get("result");
            case 55: // close
                closeBusiness(session);
                return null;
            case 56: // getDomain
                return domain(session);
            case 57: // getParams
                return get(session, "params");
            default:
                throw unsupported(tag);
        }
    }

    // ---- ParamsCheckResult ----

    private static Object paramsCheckResult(int tag, Object[] a) throws Throwable {
        ParamsCheckResult result = (ParamsCheckResult) a[0];
        switch (tag) {
            case 58: // setErrorMessage
                fillResult(result, false, a, 1);
                return null;
            case 59: // toString: its JSON, a property whose @JSONField name is "" under its field's own name
                // A property name that differs from a declared field only in letter case is
                // written with the field's spelling; other names pass unchanged.
                return JSON.toJSONString(result, (NameFilter) (object, name, value) -> fieldName(name));
            case 60: // (errorCode, errorMessage)
                // This constructor always makes a failure.
                stampResult(result, false, (String) a[1], (String) a[2]);
                return null;
            case 61: // the six values
                fillResult(result, false, a, 1);
                return null;
            case 62: // (success)
                // Even with no code and no message, the trace id, date and time are still stamped.
                stampResult(result, (Boolean) a[1], null, null);
                return null;
            case 63: // (success, message)
                stampResult(result, (Boolean) a[1], null, (String) a[2]);
                return null;
            case 64: // (success, errorCode, errorMessage)
                stampResult(result, (Boolean) a[1], (String) a[2], (String) a[3]);
                return null;
            case 65: // (success, errorCode, errorMessage, errorDetail)
                stampResult(result, (Boolean) a[1], (String) a[2],
                        TextUtils.isEmpty((String) a[4]) ? (String) a[3] : a[3] + "@" + a[4]);
                return null;
            case 66: // (success, the six values)
                // Starts at a[2], because a[1] holds the success flag.
                fillResult(result, (Boolean) a[1], a, 2);
                return null;
            default:
                throw unsupported(tag);
        }
    }

    private static String fieldName(String property) {
        // Scans the declared fields for every property each time a result is serialized.
        for (Field field : ParamsCheckResult.class.getDeclaredFields()) {
            if (field.getName().equalsIgnoreCase(property)) {
                return field.getName();
            }
        }
        return property;
    }

    /** The code and message of a result made here, with its trace id and response date and time. */
    private static void stampResult(ParamsCheckResult result, boolean success, String code, String message) {
        // One Date feeds both formats, so the date and the time come from the same instant and
        // can't straddle midnight.
        Date now = new Date();
        result.setSuccess(success);
        result.setTxn_Rsp_Cd_Dsc(code);
        result.setTxn_Rsp_Inf(message);
        result.setSys_Evt_Trace_Id(TraceIdManager.getInstance().getTraceId());
        // Locale.US keeps ASCII digits: the date is 8 digits and the time is 6 digits in HHmmss.
        result.setRsp_Dt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        result.setRsp_Tm(new SimpleDateFormat("HHmmss", Locale.US).format(now));
    }

    /** a[from..from+5]: rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf. */
    private static void fillResult(ParamsCheckResult result, boolean success, Object[] a, int from) {
        // The values are taken as given, with no stamping; an array shorter than from + 6 throws
        // ArrayIndexOutOfBoundsException.
        result.setSuccess(success);
        result.setRqs_Jrnl_No((String) a[from]);
        result.setRsp_Dt((String) a[from + 1]);
        result.setRsp_Tm((String) a[from + 2]);
        result.setSys_Evt_Trace_Id((String) a[from + 3]);
        result.setTxn_Rsp_Cd_Dsc((String) a[from + 4]);
        result.setTxn_Rsp_Inf((String) a[from + 5]);
    }

    // ---- HttpCallerImpl, DefaultHttpCaller, BaseHttpCaller, ExtendedHttpCaller ----

    private static Object httpCallers(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 67: // HttpCallerImpl.request: to the gateway, with the common params
                // The common params are added first, then the call goes to the synchronous
                // DefaultHttpCaller request (tag 70).
                return DefaultHttpCaller.getInstance().request((String) a[1], withCommonParams(a[2]));
            case 68: // HttpCallerImpl.request with a Handler
                DefaultHttpCaller.getInstance().request((Integer) a[1], (String) a[2], withCommonParams(a[3]),
                        (Handler) a[4]);
                return null;
            case 69: // HttpCallerImpl.request with a ResponseCallback
                DefaultHttpCaller.getInstance().request((Integer) a[1], (String) a[2], withCommonParams(a[3]),
                        (ResponseCallback) a[4]);
                return null;
            case 70: { // DefaultHttpCaller.request: one POST, its reply
                // The params are posted as a JSON body on the calling thread, and reply() turns
                // the response into a map.
                HttpResponse response = HttpRequestImpl.getInstance().post((String) a[1], JSON.toJSONString(a[2]));
                return reply(response);
            }
            case 71: // DefaultHttpCaller.request with a Handler
                HttpRequestImpl.getInstance().requestWithHandler((Integer) a[1], (String) a[2],
                        (Map<String, Object>) a[3], (Handler) a[4]);
                return null;
            case 72: { // DefaultHttpCaller.request with a ResponseCallback
                ResponseCallback callback = (ResponseCallback) a[4];
                HttpRequestImpl.getInstance().requestWithCallback((Integer) a[1], (String) a[2],
                        (Map<String, Object>) a[3], response -> callback.onResponse(resultData(reply(response))));
                return null;
            }
            case 73: // DefaultHttpCaller(): nothing to set up
            case 74: // BaseHttpCaller(): nothing to set up
                return null;
            case 75: { // ExtendedHttpCaller.request: signed by the signing server, then to the gateway url
                // The call's params are sent to the signing server as they are. The signed reply
                // then goes to the gateway url through HttpCallerImpl, which adds the common
                // params.
                Map<String, Object> signed = DefaultHttpCaller.getInstance().request(SDKConfig.signServerUrl,
                        (Map<String, Object>) a[2]);
                // A signing reply without a Head counts as success; a failing signing reply is
                // returned as it is, so callers see the signing error.
                if (!GATEWAY_SUCCESS.equals(resultData(signed).code)) {
                    return signed;
                }
                return HttpCallerImpl.getInstance().request((String) a[1], signed);
            }
            case 76: { // ExtendedHttpCaller.request with a Handler: what = event, obj = the reply, arg2 = 1 on success
                HttpCaller caller = (HttpCaller) a[0];
                Handler handler = (Handler) a[4];
                // The request runs on a new thread. The message reaches the handler's own looper,
                // with what set to the caller's event id.
                new Thread(() -> {
                    Map<String, Object> reply = caller.request((String) a[2], (Map<String, Object>) a[3]);
                    Message message = handler.obtainMessage((Integer) a[1], reply);
                    message.arg2 = GATEWAY_SUCCESS.equals(resultData(reply).code) ? 1 : 0;
                    handler.sendMessage(message);
                }).start();
                return null;
            }
            case 77: { // ExtendedHttpCaller.request with a ResponseCallback
                HttpCaller caller = (HttpCaller) a[0];
                ResponseCallback callback = (ResponseCallback) a[4];
                // The callback is invoked on the worker thread, not the caller's thread.
                new Thread(() -> callback.onResponse(resultData(caller.request((String) a[2],
                        (Map<String, Object>) a[3])))).start();
                return null;
            }
            default:
                throw unsupported(tag);
        }
    }

    /** The gateway's success code. */
    private static final String GATEWAY_SUCCESS = "000000000000";

    private static Map<String, Object> withCommonParams(Object params) {
        // Common params go in first and the call's params are put over them, so on a shared key
        // the call's value wins.
        Map<String, Object> all = ApiClientImpl.getInstance().getCommonParams();
        all.putAll((Map<String, Object>) params);
        return all;
    }

    /** A response as a reply map: the body's JSON, or a Head with the error code and message. */
    private static Map<String, Object> reply(HttpResponse response) {
        // A successful body is parsed whole as JSON, so a body that is not JSON throws here.
        if (response.isSuccess()) {
            return JSON.parseObject(response.getBody());
        }
        String code = response.getErrorCode();
        JSONObject head = new JSONObject();
        head.put("SYS_RESP_CODE", code);
        // A message containing the placeholder gets the code put in its place. For example, failed
        // #rspCodePlaceholder# with code 500 gives failed 500; a null message becomes the text
        // null.
        head.put("SYS_RESP_DESC", String.valueOf(response.getErrorMessage()).replace("#rspCodePlaceholder#", code));
        JSONObject reply = new JSONObject();
        reply.put("Head", head);
        return reply;
    }

    /** A reply's Head as code and message (a reply without Head, such as the signing server's, succeeds). */
    private static ResultData resultData(Map<String, Object> reply) {
        // The map is wrapped in a JSONObject so a nested Head, even a plain Map, comes back as a
        // JSONObject.
        JSONObject head = new JSONObject(reply).getJSONObject("Head");
        ResultData result = head == null ? new ResultData(GATEWAY_SUCCESS, "")
                : new ResultData(head.getString("SYS_RESP_CODE"), head.getString("SYS_RESP_DESC"));
        // The whole reply rides along as data, so startBusiness can pass it to the listener.
        result.data = reply;
        return result;
    }

    // ---- SdkInfo, SDKConfig ----

    private static Object sdkInfo(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 78: // SdkInfo(): constants only
            case 79: // SDKConfig(): static settings only
                return null;
            default:
                throw unsupported(tag);
        }
    }

    // ---- VerifyAction and its nested classes ----

    private static Object verifyAction(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 80: { // VerifyAction.SuccessSignListener.openFinish: signed, the page gets the face's data
                // The outer field is the FaceVerifyCallback that built this listener; its callback
                // answers the page.
                Object outer = get(a[0], "outer");
                VerifyCallback callback =
                        (VerifyCallback) get(outer, "callback");
                // When signing fails, the page gets an answer with an empty code and message.
                if (!(Boolean) a[1]) {
                    callback.onResult(reGroupRespData("", ""));
                    return null;
                }
                // resultMap is the JSONObject given to the FaceVerifyCallback in tag 94; the face
                // result is added to it before the page is answered.
                JSONObject resultMap = (JSONObject) get(outer, "resultMap");
                resultMap.put("result",
                        ((IFaceRecognitionListener.SuccessResult)
                                get(a[0], "successResult")).result);
                callback.onResult(JsImageUtils.buildResponse("", "", resultMap));
                return null;
            }
            case 81: // VerifyAction.FailSignListener.openFinish: the face brought no data, the page hears the failure
                verifyCallback(get(a[0], "outer")).onResult(reGroupRespData("", ""));
                return null;
            case 82: // VerifyAction.FaceVerifyCallback.cancel
                verifyCallback(a[0]).onResult(reGroupRespData("", ""));
                return null;
            case 83: // VerifyAction.FaceVerifyCallback.failed(context, message, code)
                verifyCallback(a[0]).onResult(reGroupRespData((String) a[3], (String) a[2]));
                return null;
            case 84: // VerifyAction.FaceVerifyCallback.getInitFaceActionParamBean
                return new IFaceRecognitionListener
                        .FaceActionParamBean();
            case 85: { // VerifyAction.FaceVerifyCallback.success: sign with the face's data
                IFaceRecognitionListener.SuccessResult result =
                        (IFaceRecognitionListener.SuccessResult) a[1];
                // An empty face result picks FailSignListener, which always answers with a
                // failure.
                Object listener = verifyNested(TextUtils.isEmpty(result.result)
                        ? "FailSignListener" : "SuccessSignListener", a[0], result);
                // The contract is signed with the token the FaceVerifyCallback holds and the face
                // result.
                CcbUploadIDcardHelper.signContract((String) get(a[0], "token"),
                        result.result, (CcbUploadIDcardHelper.ISignContractResultListener) listener);
                return null;
            }
            case 86: // VerifyAction.ShowResultRunnable(listener, resultCode, message)
                set(a[0], "outer", a[1]);
                set(a[0], "resultCode", a[2]);
                set(a[0], "message", a[3]);
                return null;
            case 87: // VerifyAction.CompareResultListener.onCompareResult: answer the page on the main thread
                ((Activity) get(a[0], "activity"))
                        .runOnUiThread((Runnable) verifyNested("ShowResultRunnable", a[0], a[1], a[2]));
                return null;
            case 88: // VerifyAction.CompareResultListener(activity)
                set(a[0], "activity", a[1]);
                return null;
            case 89: // VerifyAction()
                return null;
            case 90: { // VerifyAction.executeZXBankFaceIndetify(activity, face, chnlId, chnlTxnCd, params)
                Activity activity = (Activity) a[0];
                FaceInterface face = (FaceInterface) a[1];
                OnCompareResultListener listener =
                        (OnCompareResultListener) verifyNested("CompareResultListener", activity);
                ParamsBean bean;
                try {
                    // The params string becomes the face SDK's bean; if that throws, the listener
                    // reports the message with an empty code and no detection starts.
                    bean = VerifyAction.setObjectValue((String) a[4]);
                } catch (Exception e) {
                    // a key or value the face SDK does not take
                    listener.onCompareResult("", String.valueOf(e.getMessage()));
                    return null;
                }
                if (!TextUtils.isEmpty((String) a[2])) {
                    // The channel id replaces PAR_SOURCE only when it is non-empty.
                    bean.PAR_SOURCE = (String) a[2];
                }
                face.setTXCODE((String) a[3]);
                face.setParams(bean);
                // Detection starts only after the transaction code and the bean have been set on
                // the face object.
                face.startDetect(activity, 0, true, face.getSequences(3), listener);
                return null;
            }
            case 92: // VerifyAction.reGroupRespData(code, message)
                return reGroupRespData((String) a[0], (String) a[1]);
            case 94: { // VerifyAction.startFaceVerify(context, controller, action, params, callback)
                Context context = (Context) a[0];
                IdentityVerifyController controller =
                        (IdentityVerifyController) a[1];
                String action = (String) a[2];
                String params = (String) a[3];
                // A customer id is read only for the with-customer-id action, defaulting to an
                // empty string; that action needs params to be JSON. Other actions pass null.
                String cstId = SDKConfig.FACE_IDENTIFY_WITH_CST_ID.equals(action)
                        ? String.valueOf(JSON.parseObject(params).getOrDefault("cstId", "")) : null;
                // The arguments must follow FaceVerifyCallback's single constructor in order; the
                // empty JSONObject becomes its resultMap.
                Object listener = verifyNested("FaceVerifyCallback", a[4], cstId, context,
                        SDKConfig.token, action, controller, params,
                        SDKConfig.mode, new JSONObject());
                controller.startFaceVerify(context, cstId,
                        (FaceModelForSignContractUtils.ISignContractResultListener) listener);
                return null;
            }
            case 91: // getFaceData
                // Static field read; null until a configuration has been set.
                return getStatic(VerifyAction.class, "mExtensionConfig");
            case 93: // setFaceData
                setStatic(VerifyAction.class, "mExtensionConfig", a[0]);
                return null;
            default:
                throw unsupported(tag);
        }
    }

    /** The page's answer with a result code and message, as ShowResultRunnable gives it. */
    private static String reGroupRespData(String code, String message) {
        // Code and message travel inside Data, while the Head's own code and description stay
        // empty.
        JSONObject map = new JSONObject();
        map.put("resultCode", code);
        map.put("message", message);
        return JsImageUtils.buildResponse("", "", map);
    }

    private static VerifyCallback verifyCallback(Object faceVerifyCallback) {
        return (VerifyCallback) get(faceVerifyCallback, "callback");
    }

    /** Builds one of VerifyAction's package-private nested classes (each has one constructor). */
    private static Object verifyNested(String name, Object... args) throws Exception {
        Constructor<?> c =
                Class.forName("com.ralmetra.contact.VerifyAction$" + name).getDeclaredConstructors()[0];
        c.setAccessible(true);
        return c.newInstance(args);
    }

    // ---- HttpRequestImpl and its nested classes ----

    private static Object httpRequest(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 112: // trust manager: checkClientTrusted, by the platform's trust manager
                // The platform's default trust manager makes every certificate decision for the
                // client, the server and the accepted issuers.
                platformTrust().checkClientTrusted((X509Certificate[]) a[1], (String) a[2]);
                return null;
            case 113: // trust manager: checkServerTrusted
                platformTrust().checkServerTrusted((X509Certificate[]) a[1], (String) a[2]);
                return null;
            case 114: // trust manager: getAcceptedIssuers
                return platformTrust().getAcceptedIssuers();
            case 115: // trust manager's constructor: nothing to keep
            case 118: // host verifier's constructor: nothing to keep
                return null;
            case 116: { // RequestThread.run: one POST; the reply to the callback or as a Message to the handler
                Object thread = a[0];
                String url = (String) get(thread, "url");
                int requestType = (Integer) get(thread, "requestType");
                // The thread's params are posted as JSON on this request thread.
                HttpResponse response = HttpRequestImpl.getInstance().post(url, JSON.toJSONString(get(thread, "params")));
                HttpCallback callback = (HttpCallback) get(thread, "callback");
                if (callback != null) {
                    // The callback gets the raw response, while the handler gets a map; a thread
                    // may carry either or both.
                    callback.onResponse(response);
                }
                Handler handler = (Handler) get(thread, "handler");
                if (handler != null) {
                    Map<String, String> reply = new HashMap<>();
                    reply.put("function", url + requestType);
                    // Under the empty key goes the body on success, or the error code on failure.
                    reply.put("", response.isSuccess() ? response.getBody() : response.getErrorCode());
                    Message message = handler.obtainMessage(requestType, reply);
                    // arg2 is 1 on success, matching the handler messages of tag 76.
                    message.arg2 = response.isSuccess() ? 1 : 0;
                    handler.sendMessage(message);
                }
                return null;
            }
            case 117: // host verifier: the platform's
                return HttpsURLConnection.getDefaultHostnameVerifier().verify((String) a[1], (SSLSession) a[2]);
            case 119: // post: a JSON body
                return postBy(a[0], (String) a[1], (String) a[2], true);
            case 120: // send: a form body (https always posts JSON)
                // Only plain http uses the flag; https always goes to postHttps, which takes no
                // flag.
                return postBy(a[0], (String) a[1], (String) a[2], false);
            case 121: { // handleFailure: the HTTP status is the error code
                HttpResponse response = (HttpResponse) a[1];
                // The status code becomes the error code, and the message is, for example, HTTP
                // 404.
                response.setError(response.getResponseCode(), "HTTP " + response.getResponseCode());
                return response;
            }
            case 122: { // isHeaderMapEmpty
                Map<String, Object> headerMap = (Map<String, Object>) a[1];
                // A null map counts as empty.
                return headerMap == null || headerMap.isEmpty();
            }
            default:
                throw unsupported(tag);
        }
    }

    private static X509TrustManager platformTrust;

    /**
     * Synchronized, so threads share one cached trust manager. If the factory offers none, the
     * field stays null and the next call searches again.
     */
    private static synchronized X509TrustManager platformTrust() throws GeneralSecurityException {
        if (platformTrust == null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // When the factory offers several X509 trust managers, the last one is kept.
                if (manager instanceof X509TrustManager) {
                    platformTrust = (X509TrustManager) manager;
                }
            }
        }
        return platformTrust;
    }

    /** postHttps for an https address, else postHttp. */
    private static Object postBy(Object http, String url, String body, boolean json) throws Throwable {
        if (url.toLowerCase(Locale.US).startsWith("https:")) {
            return callPrivate(http, "postHttps", new Class[]{String.class, String.class}, url, body);
        }
        return callPrivate(http, "postHttp", new Class[]{boolean.class, String.class, String.class}, json, url, body);
    }

    /** Calls a private method of target (a Class for a static one). */
    private static Object callPrivate(Object target, String name, Class<?>[] types, Object... args) throws Throwable {
        // A Class as target means the method is static and is invoked with a null receiver.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Method method = type.getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(target instanceof Class ? null : target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the method's own exception so it propagates as itself; call() then wraps it
            // if it is checked.
            throw e.getCause();
        }
    }

    // ---- CrashHandler ----

    private static Object crashHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 195: // Worker.run: writes the crash report to the log
                // The message field holds the report text that tag 198 gave the Worker.
                Logger.error(CrashHandler.class.getSimpleName(), (String) get(a[0], "message"));
                return null;
            case 196: { // init: becomes the default handler, keeping the earlier one
                Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
                // Running init again with the same handler does nothing, so the handler never
                // keeps itself as the earlier one, which would make it call itself.
                if (current != a[0]) {
                    set(a[0], "defaultHandler", current);
                    Thread.setDefaultUncaughtExceptionHandler((CrashHandler) a[0]);
                }
                return null;
            }
            case 197: { // uncaughtException: reported, then handed on to the earlier handler
                // The report is written first; then the crash is passed on, so the earlier
                // handler, for example the platform's, still ends the process as it would have.
                callPrivate(a[0], "handleException", new Class[]{Throwable.class}, a[2]);
                Thread.UncaughtExceptionHandler earlier = (Thread.UncaughtExceptionHandler) get(a[0], "defaultHandler");
                if (earlier != null) {
                    earlier.uncaughtException((Thread) a[1], (Throwable) a[2]);
                }
                return null;
            }
            case 198: { // handleException: a Worker writes the report
                // A null throwable gives false and starts no worker.
                if (a[1] == null) {
                    return false;
                }
                Constructor<?> worker = Class.forName(CrashHandler.class.getName() + "$Worker")
                        .getDeclaredConstructor(CrashHandler.class, String.class);
                worker.setAccessible(true);
                // The Worker receives the full stack trace as text.
                Thread thread = (Thread) worker.newInstance(a[0], Log.getStackTraceString((Throwable) a[1]));
                thread.start();
                // Waits at most 3000 ms for the report, so a log write that hangs can't hold up
                // the crash for long.
                thread.join(3000);
                return true;
            }
            default:
                throw unsupported(tag);
        }
    }

    // ---- Logger ----

    private static Object logger(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 199: // Logger(): static methods only
                return null;
            case 200: // print
            case 203: // info
                // Each level number is passed unchanged to Logger.printByLevel.
                return log(4, a[0], a[1], null);
            case 201: // print with a Throwable
                return log(4, a[0], a[1], a[2]);
            case 202: // debug
                return log(2, a[0], a[1], null);
            case 204: // warn
                return log(3, a[0], a[1], null);
            case 205: // warn with a Throwable
                return log(3, a[0], a[1], a[2]);
            case 206: // error
                return log(1, a[0], a[1], null);
            default:
                throw unsupported(tag);
        }
    }

    /** Logger.printByLevel when enabled; a Throwable's stack follows the message. */
    private static Object log(int level, Object tag, Object msg, Object throwable) throws Throwable {
        // Does nothing when logging is disabled.
        if (Logger.enabled) {
            // With a throwable, its stack follows the message after a newline.
            String text = throwable == null ? String.valueOf(msg)
                    : msg + "\n" + Log.getStackTraceString((Throwable) throwable);
            callPrivate(Logger.class, "printByLevel", new Class[]{int.class, String.class, String.class},
                    level, tag, text);
        }
        return null;
    }

    // ---- BaseWebViewActivity, its nested classes, CCBBaseWebViewActivity ----

    private static Object webViewActivity(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 207: { // BaseWebViewActivity$1.handleMessage: what 0 is ImageLoadRunnable's image result
                Message message = (Message) a[1];
                // Other message codes return false, leaving them to the handler's other
                // processing.
                if (message.what == 0) {
                    // obj is the image result as a string, answered to the page's current
                    // callback.
                    CloudObject.callBackFunction.respond((String) message.obj);
                    return true;
                }
                return false;
            }
            case 208: // BaseWebViewActivity$1.<init>: javac keeps the activity in this$0
            case 212: // BaseWebViewActivity$2.<init> (face result callback): the same
                return null;
            case 209: { // ImageLoadRunnable.<init>
                set(a[0], "activity", a[1]);
                set(a[0], "uri", a[2]);
                return null;
            }
            case 210: { // ControlClickListener.onClick: the error page's close
                ((BaseWebViewActivity) get(a[0], "activity")).closeCurrentPage();
                return null;
            }
            case 211: // ControlClickListener.<init>
            case 214: { // ButtonClickListener.<init>
                set(a[0], "activity", a[1]);
                return null;
            }
            case 213: { // ButtonClickListener.onClick: the error page's refresh
                BaseWebViewActivity activity = (BaseWebViewActivity) get(a[0], "activity");
                View errorPage = activity.getErrorPageLayout();
                if (errorPage.getParent() != null) {
                    ((ViewGroup) errorPage.getParent()).removeView(errorPage);
                }
                // loadState is static, so this state is shared by every page activity.
                BaseWebViewActivity.loadState = LOADING;
                // The error page is removed before the reload so the web view shows again;
                // onPageError adds it back if the load fails again.
                activity.showLoadingView();
                ((CloudWebView) get(activity, "webView")).reload();
                return null;
            }
            case 215: { // MediaChangeObserver.NoOpCallback.<init>
                set(a[0], "observer", a[1]);
                return null;
            }
            case 216: { // MediaChangeObserver.onChange: notes a new screenshot
                // this$0 is the activity holding the observer; uri is the media collection that
                // changed.
                noteScreenshot((BaseWebViewActivity) get(a[0], "this$0"), (Uri) get(a[0], "uri"));
                return null;
            }
            case 217: { // showLoadingView
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                activity.findViewById(R.id.cobp_layout_animaltion).setVisibility(View.VISIBLE);
                ((AnimationDrawable) get(activity, "loadingAnimation")).start();
                return null;
            }
            case 218: { // onPageLoaded (also called after a load error)
                ((BaseWebViewActivity) a[0]).hideLoadingView();
                // A failed load stays FAILED when onPageLoaded follows it; only a refresh (tag
                // 213) resets the state to LOADING.
                if (BaseWebViewActivity.loadState != FAILED) {
                    BaseWebViewActivity.loadState = LOADED;
                }
                return null;
            }
            case 219: { // onPageError: the error page goes over the web view
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                BaseWebViewActivity.loadState = FAILED;
                activity.hideLoadingView();
                RelativeLayout errorPage = activity.getErrorPageLayout();
                // Added only when it has no parent, since adding a view that already has one
                // throws and repeated errors would hit that.
                if (errorPage.getParent() == null) {
                    ((FrameLayout) get(activity, "webViewLayout")).addView(errorPage);
                }
                return null;
            }
            case 220: { // onJsMessage: the page's console
                // Logged under the receiver's class name.
                Logger.print(a[0].getClass().getSimpleName(), (String) a[1]);
                return null;
            }
            case 221: { // hideLoadingView
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                ((AnimationDrawable) get(activity, "loadingAnimation")).stop();
                activity.findViewById(R.id.cobp_layout_animaltion).setVisibility(View.GONE);
                return null;
            }
            case 222: // getResources
                // The superclass's resources, reached through callSuper so this override isn't
                // entered again.
                return callSuper(BaseWebViewActivity.class, a[0], "getResources", Resources.class,
                        new Class[0]);
            case 223: // getWebSettings
                return ((CloudWebView) get(a[0], "webView")).getSettings();
            case 224: { // onDestroy: ends the observer thread and the web view, forgets the page's values
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                // The superclass runs first, then the page's own threads, handler and web view are
                // torn down.
                callSuper(BaseWebViewActivity.class, activity, "onDestroy", void.class, new Class[0]);
                ((HandlerThread) get(activity, "observerThread")).quitSafely();
                ((Handler) get(activity, "messageHandler")).removeCallbacksAndMessages(null);
                CloudWebView webView = (CloudWebView) get(activity, "webView");
                // The web view's page id maps to the key stored in initCallbacks; removing it also
                // drops the values openPage stored under that key.
                Object pageKey = SDKRegistry.pageKeyMap.remove(webView.getPageId());
                if (pageKey != null) {
                    SDKRegistry.userDataMap.remove(pageKey);
                }
                // The web view is detached from its parent before it is destroyed.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                return null;
            }
            case 225: { // onKeyDown: the back key walks the web history first
                CloudWebView webView = (CloudWebView) get(a[0], "webView");
                // Back steps through web history; only when there is none left does the superclass
                // handle the key.
                if ((Integer) a[1] == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return callSuper(BaseWebViewActivity.class, a[0], "onKeyDown", boolean.class,
                        new Class[]{int.class, KeyEvent.class}, a[1], a[2]);
            }
            case 226: { // onResume
                callSuper(BaseWebViewActivity.class, a[0], "onResume", void.class, new Class[0]);
                ((CloudWebView) get(a[0], "webView")).onResume();
                return null;
            }
            case 227: { // onStop: unregisters the observers that onCreate / onRestart registered
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                // The web view pauses while the activity is stopped; onResume (tag 226) resumes
                // it.
                callSuper(BaseWebViewActivity.class, activity, "onStop", void.class, new Class[0]);
                ((CloudWebView) get(activity, "webView")).onPause();
                activity.getContentResolver().unregisterContentObserver((ContentObserver) get(activity, "imageObserver"));
                activity.getContentResolver().unregisterContentObserver((ContentObserver) get(activity, "videoObserver"));
                return null;
            }
            case 228: { // handleImageResult: the image is read off the main thread
                Runnable loader = (Runnable) construct("com.ralmetra.ui.activity.BaseWebViewActivity$ImageLoadRunnable",
                        new Class[]{BaseWebViewActivity.class, Uri.class}, a[0], a[1]);
                new Thread(loader).start();
                return null;
            }
            case 229: { // initCallbacks: title close controls, the script bridge, the page's key and address
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                CloudWebView webView = (CloudWebView) get(activity, "webView");
                ((View) get(activity, "closeButton")).setOnClickListener(activity);
                ((View) get(activity, "closeIcon")).setOnClickListener(activity);
                // Built for its effect; the object isn't kept here.
                new CloudObject(activity, webView);
                Intent intent = activity.getIntent();
                String pageKey = intent.getStringExtra(SDKConfig.PAGE_KEY);
                // Only pages opened through openPage carry a key, so only those get their values
                // cleaned up in onDestroy.
                if (pageKey != null) {
                    SDKRegistry.pageKeyMap.put(webView.getPageId(), pageKey);
                }
                set(activity, "pageUrl", intent.getStringExtra(SDKConfig.PAGE_URL));
                set(activity, "sdkInitListener", SDKRegistry.getInitListener());
                return null;
            }
            case 230: { // setupErrorPageListeners
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                ((View) get(activity, "refreshButton")).setOnClickListener((View.OnClickListener) construct(
                        "com.ralmetra.ui.activity.BaseWebViewActivity$ButtonClickListener",
                        new Class[]{BaseWebViewActivity.class}, activity));
                ((View) get(activity, "errorCloseButton")).setOnClickListener((View.OnClickListener) construct(
                        "com.ralmetra.ui.activity.BaseWebViewActivity$ControlClickListener",
                        new Class[]{BaseWebViewActivity.class}, activity));
                return null;
            }
            case 231: { // bindErrorPageViews: the error page takes the touches meant for the page below it
                ((BaseWebViewActivity) a[0]).getErrorPageLayout().setClickable(true);
                return null;
            }
            case 232: { // onPermissionDenied
                ToastUtil.show((Context) a[0], "权限被拒绝,请在系统设置中开启");
                return null;
            }
            case 233: { // CCBBaseWebViewActivity.onCreate: loads the page's address
                // pageUrl is read after the superclass onCreate has run. A null or empty address
                // leaves the web view unloaded.
                callSuper(CCBBaseWebViewActivity.class, a[0], "onCreate", void.class, new Class[]{Bundle.class}, a[1]);
                String url = (String) get(a[0], "pageUrl");
                if (!TextUtils.isEmpty(url)) {
                    ((CloudWebView) get(a[0], "webView")).loadUrl(url);
                }
                return null;
            }
            default:
                throw unsupported(tag);
        }
    }

    /** BaseWebViewActivity.loadState values. */
    private static final int LOADING = 0;
    private static final int LOADED = 1;
    private static final int FAILED = 2;

    /** Creates a package-private class of the SDK (the page's nested listeners and runnables). */
    private static Object construct(String className, Class<?>[] types, Object... args) throws Exception {
        // Opens package-private constructors by their exact parameter types.
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Notes the newest item of a media collection when it is a screenshot not noted yet. */
    private static void noteScreenshot(BaseWebViewActivity activity, Uri uri) {
        // Newest first by date added, so moveToFirst gives the latest item.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // DATE_ADDED is in seconds and is multiplied by 1000 for milliseconds; for
                // example, 1000 becomes 1000000.
                long time = cursor.getLong(1) * 1000;
                // The path must contain screenshot in any case, and the time must be strictly
                // newer than the last one noted. That way the same shot, seen by both the image
                // and video observers or by repeated changes, is noted once.
                if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")
                        && time > (Long) get(activity, "lastScreenshotTime")) {
                    set(activity, "lastScreenshotTime", time);
                    set(activity, "screenshotPath", path);
                    set(activity, "screenshotRecord", new ScreenshotRecord(path, time));
                }
            }
        } finally {
            // The cursor is closed even when reading it throws.
            cursor.close();
        }
    }

    // ---- JsImageUtils and its nested classes ----

    private static Object jsImageUtils(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 234: { // showPhotoPicker's camera item
                // The static picker dialog is closed before the camera starts.
                JsImageUtils.photoDialog.dismiss();
                // val$context is the context captured when the picker was shown.
                JsImageUtils.dispatchCode((Context) get(a[0], "val$context"), JsImageUtils.REQUEST_CAMERA);
                return null;
            }
            case 235: // its <init>: javac keeps the context in val$context
            case 241: // the album item's <init>: the same
            case 244: // JsImageUtils(): nothing to set up
                return null;
            case 236: { // ActionListener.onClick
                ((DialogInterface) a[1]).dismiss();
                ((JsImageUtils.Action) get(a[0], "action")).run();
                return null;
            }
            case 237: { // ActionListener.<init>
                set(a[0], "action", a[1]);
                return null;
            }
            case 240: { // showPhotoPicker's album item
                JsImageUtils.photoDialog.dismiss();
                JsImageUtils.dispatchCode((Context) get(a[0], "val$context"), JsImageUtils.REQUEST_ALBUM);
                return null;
            }
            case 245: { // attachDeviceInfo: marks a forwarded request as carrying the device's details, which
                // HttpRequestImpl sends as its headers; an empty deviceInfo (permission denied) marks it without
                JSONObject params = (JSONObject) a[0];
                // The flag is 1 when device info is present and 0 when it is empty or null; the
                // params are changed in place and returned.
                params.put(SDKConfig.IS_GET_DEVICE_INFO, TextUtils.isEmpty((String) a[1]) ? "0" : "1");
                return params;
            }
            case 246: { // getDataColumn
                Cursor cursor = ((Context) a[0]).getContentResolver().query((Uri) a[1], new String[]{"_data"},
                        (String) a[2], (String[]) a[3], null);
                if (cursor == null) {
                    return null;
                }
                try {
                    // Null when the query finds no row.
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                } finally {
                    cursor.close();
                }
            }
            case 247: { // buildResponse: a reply to the page, Head (code, description) and Data
                ReGroupMsg head = new ReGroupMsg("", "", "", (String) a[0], (String) a[1], "");
                // The response Head is built from the code and description; getBodyInfo joins it
                // with the data, and the result is a JSON string.
                return head.getBodyInfo((JSONObject) a[2], (JSONObject) JSON.toJSON(head)).toJSONString();
            }
            case 248: { // buildResponse: the same with one Data value
                JSONObject data = new JSONObject();
                data.put((String) a[2], a[3]);
                // Wraps the single key and value as Data, then goes through tag 247.
                return JsImageUtils.buildResponse((String) a[0], (String) a[1], data);
            }
            case 249: { // getProbePaths: the system's executable search path
                String path = System.getenv("PATH");
                // Split on colons, with empty entries kept; for example, a::b gives a, an empty
                // string, and b.
                return TextUtils.isEmpty(path) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(path.split(":")));
            }
            case 250: // parseToMap
                return JSON.parseObject((String) a[0]);
            case 251: { // showDialog: the page's message with one button that runs the action
                Activity activity = (Activity) a[0];
                new AlertDialog.Builder(activity)
                        .setMessage((String) a[1])
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.cobp_confirm), (DialogInterface.OnClickListener)
                                construct("com.ralmetra.ui.h5.js.JsImageUtils$ActionListener",
                                        new Class[]{JsImageUtils.Action.class}, a[2]))
                        .show();
                return null;
            }
            case 252: { // dispatchCode: starts the system page a request code stands for
                Context context = (Context) a[0];
                int code = (Integer) a[1];
                // Any other code is ignored. The album needs an activity context, because of the
                // cast to Activity.
                if (code == JsImageUtils.REQUEST_CAMERA) {
                    Method launchCamera = JsImageUtils.class.getDeclaredMethod("launchCamera", Context.class);
                    launchCamera.setAccessible(true);
                    launchCamera.invoke(null, context);
                } else if (code == JsImageUtils.REQUEST_ALBUM) {
                    ((Activity) context).startActivityForResult(
                            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), code);
                }
                return null;
            }
            case 254: // isAllowed
                return ContextCompat.checkSelfPermission((Context) a[0], (String) a[1]) == PackageManager.PERMISSION_GRANTED;
            case 255: // isDownloadsDocument
                return "com.android.providers.downloads.documents".equals(((Uri) a[0]).getAuthority());
            case 256: // getAppDataPath
                return ((Context) a[0]).getApplicationInfo().dataDir;
            case 257: // checkPath: the app's data lies under the package's name
                // Only a substring test: the data directory must contain the given name.
                return JsImageUtils.getAppDataPath((Context) a[0]).contains((String) a[1]);
            case 258: // isMediaDocument
                return "com.android.providers.media.documents".equals(((Uri) a[0]).getAuthority());
            case 259: { // getExternalPath
                File dir = ((Context) a[0]).getExternalFilesDir(null);
                // Null when external storage is not available.
                return dir == null ? null : dir.getAbsolutePath();
            }
            case 260: { // checkInstalled: some installed app opens the page's url scheme
                String scheme = (String) a[1];
                // An empty scheme gives false without asking the package manager.
                return !TextUtils.isEmpty(scheme) && new Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                        .resolveActivity(((Context) a[0]).getPackageManager()) != null;
            }
            case 261: // getFileProviderAuthority: as the manifest declares it
                // The package name followed by .fileprovider.
                return ((Context) a[0]).getPackageName() + ".fileprovider";
            case 262: { // takePhoto: the camera / album picker; the image answers CloudObject.callBackFunction
                Method showPhotoPicker = JsImageUtils.class.getDeclaredMethod("showPhotoPicker", Context.class);
                showPhotoPicker.setAccessible(true);
                // The picker's result reaches the page later through the activity, not as this
                // call's return value.
                showPhotoPicker.invoke(null, a[0]);
                return null;
            }
            case 263: { // report
                Logger.print("JsCloud", (String) a[0]);
                return null;
            }
            case 264: // isExternalStorageDocument
                return "com.android.externalstorage.documents".equals(((Uri) a[0]).getAuthority());
            case 265: { // getParam: a meta-data value of the app's manifest
                Context context = (Context) a[0];
                // A package that can't be found throws NameNotFoundException, which call() wraps;
                // an app with no meta-data gives null.
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                return metaData == null ? null : metaData.getString((String) a[1]);
            }
            case 266: { // clearCache
                deleteTree(((Context) a[0]).getCacheDir());
                return null;
            }
            case 238: { // showCloudDialog's listener: confirming closes the page
                ((Dialog) a[1]).dismiss();
                // Only confirming closes the page; any other choice just closes the dialog.
                if ((Boolean) a[2]) {
                    ((BaseWebViewActivity) get(a[0], "val$activity")).closeCurrentPage();
                }
                return null;
            }
            case 239: // its <init>: javac keeps event, url, view and activity in val$ fields
            case 243: // showMessageDialog's listener <init>: the same, val$activity
                return null;
            case 242: { // showMessageDialog's listener: either button closes the message
                ((Dialog) a[1]).dismiss();
                return null;
            }
            case 253: // JsImageUtils.startIdentityVerify(context, controller, action, params, callback)
                // Forwards the arguments unchanged to VerifyAction.startFaceVerify.
                VerifyAction.startFaceVerify((Context) a[0],
                        (IdentityVerifyController) a[1], (String) a[2], (String) a[3],
                        (VerifyCallback) a[4]);
                return null;
            default:
                throw unsupported(tag);
        }
    }

    private static void deleteTree(File dir) {
        // The given directory itself is kept and only its contents are deleted. listFiles returns
        // null for a plain file, which ends that branch.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
                // A child is deleted after its own contents, because deleting a directory that is
                // not empty fails.
                child.delete();
            }
        }
    }
}
