package com.fort.andJni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetra.R;
import com.ralmetra.b.H5Navigation;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.contact.SDKRegistry;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.event.ScreenshotRecord;
import com.ralmetra.log.Logger;
import com.ralmetra.trace.TraceIdManager;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.activity.CCBBaseWebViewActivity;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.ToastUtil;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The protector's bridge: each tag is the body of the method that passes it, the last argument.
 * The bodies reach the caller's private fields by reflection and its super methods through MethodHandles.
 */
public class JniLib1697611362 {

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
        int tag = (Integer) a[a.length - 1];
        try {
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
        throw unsupported(tag);
    }

    private static UnsupportedOperationException unsupported(int tag) {
        return new UnsupportedOperationException("JniLib1697611362 tag " + tag + " is not written yet");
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
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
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
        return MethodHandles.privateLookupIn(caller, MethodHandles.lookup())
                .findSpecial(caller.getSuperclass(), name, MethodType.methodType(returnType, params), caller)
                .bindTo(target).invokeWithArguments(args);
    }

    // ---- RALMETRA ----

    private static Object ralmetra(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 4: { // intoCustomizedH5Activity: the last argument names the page's activity class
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

    /** The values an opener was given, as the page's userData action answers them. */
    private static Map<String, Object> pageValues(Object appCustid, Object token, Object params, Object sysTime) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("appCustid", appCustid);
        values.put("token", token);
        values.put("params", params);
        if (sysTime != null) {
            values.put("sysTime", sysTime);
        }
        return values;
    }

    /** Keeps the values under a new page key and starts the page with that key and its address. */
    private static void openPage(Context context, Map<String, Object> values, Class<?> page) {
        H5Navigation navigation = new H5Navigation().withParams(values);
        navigation.start();
        String pageKey = UUID.randomUUID().toString();
        SDKRegistry.userDataMap.put(pageKey, JSON.toJSONString(navigation.getParams()));
        Intent intent = new Intent(context, page)
                .putExtra(SDKConfig.PAGE_KEY, pageKey)
                .putExtra(SDKConfig.PAGE_URL, (String) get(navigation, "url"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- ApiClientImpl ----

    private static Object apiClient(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseCheckHandler, CheckHandler ----

    private static Object checkHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Approve ----

    private static Object approve(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Init ----

    private static Object init(int tag, Object[] a) throws Throwable {
        switch (tag) {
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
                ParamsCheckResult result = new ParamsCheckResult(get(n, "params") != null
                        && !TextUtils.isEmpty((String) get(n, "url")));
                result.setSys_Evt_Trace_Id((String) a[1]);
                return result;
            }
            case 41: { // release
                for (String field : new String[]{"params", "rawParams", "extras", "headers", "options"}) {
                    set(n, field, null);
                }
                return null;
            }
            case 42: // getCheckResult
                return n.checkParams(TraceIdManager.getInstance().getTraceId());
            case 43: // getResult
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
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- ParamsCheckResult ----

    private static Object paramsCheckResult(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- HttpCallerImpl, DefaultHttpCaller, BaseHttpCaller, ExtendedHttpCaller ----

    private static Object httpCallers(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- SdkInfo, SDKConfig ----

    private static Object sdkInfo(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- VerifyAction and its nested classes ----

    private static Object verifyAction(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- HttpRequestImpl and its nested classes ----

    private static Object httpRequest(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- CrashHandler ----

    private static Object crashHandler(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- Logger ----

    private static Object logger(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 200: case 201: case 202: case 203: case 204: case 205: case 206: // TEMP: until Logger's bodies merge
                android.util.Log.d((String) a[0], String.valueOf(a[1]));
                return null;
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseWebViewActivity, its nested classes, CCBBaseWebViewActivity ----

    private static Object webViewActivity(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 207: { // BaseWebViewActivity$1.handleMessage: what 0 is ImageLoadRunnable's image result
                Message message = (Message) a[1];
                if (message.what == 0) {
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
                BaseWebViewActivity.loadState = LOADING;
                activity.showLoadingView();
                ((CloudWebView) get(activity, "webView")).reload();
                return null;
            }
            case 215: { // MediaChangeObserver$NoOpCallback.<init>
                set(a[0], "observer", a[1]);
                return null;
            }
            case 216: { // MediaChangeObserver.onChange: notes a new screenshot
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
                if (errorPage.getParent() == null) {
                    ((FrameLayout) get(activity, "webViewLayout")).addView(errorPage);
                }
                return null;
            }
            case 220: { // onJsMessage: the page's console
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
                return callSuper(BaseWebViewActivity.class, a[0], "getResources", android.content.res.Resources.class,
                        new Class[0]);
            case 223: // getWebSettings
                return ((CloudWebView) get(a[0], "webView")).getSettings();
            case 224: { // onDestroy: ends the observer thread and the web view, forgets the page's values
                BaseWebViewActivity activity = (BaseWebViewActivity) a[0];
                callSuper(BaseWebViewActivity.class, activity, "onDestroy", void.class, new Class[0]);
                ((HandlerThread) get(activity, "observerThread")).quitSafely();
                ((android.os.Handler) get(activity, "messageHandler")).removeCallbacksAndMessages(null);
                CloudWebView webView = (CloudWebView) get(activity, "webView");
                Object pageKey = SDKRegistry.pageKeyMap.remove(webView.getPageId());
                if (pageKey != null) {
                    SDKRegistry.userDataMap.remove(pageKey);
                }
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                return null;
            }
            case 225: { // onKeyDown: the back key walks the web history first
                CloudWebView webView = (CloudWebView) get(a[0], "webView");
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
                new CloudObject(activity, webView);
                Intent intent = activity.getIntent();
                String pageKey = intent.getStringExtra(SDKConfig.PAGE_KEY);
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
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Notes the newest item of a media collection when it is a screenshot not noted yet. */
    private static void noteScreenshot(BaseWebViewActivity activity, Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                long time = cursor.getLong(1) * 1000;
                if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")
                        && time > (Long) get(activity, "lastScreenshotTime")) {
                    set(activity, "lastScreenshotTime", time);
                    set(activity, "screenshotPath", path);
                    set(activity, "screenshotRecord", new ScreenshotRecord(path, time));
                }
            }
        } finally {
            cursor.close();
        }
    }

    // ---- JsImageUtils and its nested classes ----

    private static Object jsImageUtils(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 234: { // showPhotoPicker's camera item
                JsImageUtils.photoDialog.dismiss();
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
            case 245: { // bindCallback: marks a forwarded request as carrying the device's details, which
                // HttpRequestImpl sends as its headers; an empty deviceInfo (permission denied) marks it without
                JSONObject params = (JSONObject) a[0];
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
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                } finally {
                    cursor.close();
                }
            }
            case 247: { // invokeWithCallback: a reply to the page, Head (code, description) and Data
                ReGroupMsg head = new ReGroupMsg("", "", "", (String) a[0], (String) a[1], "");
                return head.getBodyInfo((JSONObject) a[2], (JSONObject) JSON.toJSON(head)).toJSONString();
            }
            case 248: { // invokeWithArgs: the same with one Data value
                JSONObject data = new JSONObject();
                data.put((String) a[2], a[3]);
                return JsImageUtils.invokeWithCallback((String) a[0], (String) a[1], data);
            }
            case 249: { // getProbePaths: the system's executable search path
                String path = System.getenv("PATH");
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
                return JsImageUtils.getAppDataPath((Context) a[0]).contains((String) a[1]);
            case 258: // isMediaDocument
                return "com.android.providers.media.documents".equals(((Uri) a[0]).getAuthority());
            case 259: { // getExternalPath
                File dir = ((Context) a[0]).getExternalFilesDir(null);
                return dir == null ? null : dir.getAbsolutePath();
            }
            case 260: { // checkInstalled: some installed app opens the page's url scheme
                String scheme = (String) a[1];
                return !TextUtils.isEmpty(scheme) && new Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                        .resolveActivity(((Context) a[0]).getPackageManager()) != null;
            }
            case 261: // getFileProviderAuthority: as the manifest declares it
                return ((Context) a[0]).getPackageName() + ".fileprovider";
            case 262: { // registerCallback (takePhoto): the camera / album picker; the image answers CloudObject.callBackFunction
                Method showPhotoPicker = JsImageUtils.class.getDeclaredMethod("showPhotoPicker", Context.class);
                showPhotoPicker.setAccessible(true);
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
            default:
                throw unsupported(tag);
        }
    }

    private static void deleteTree(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
                child.delete();
            }
        }
    }
}
