/*
 * Hosts an H5 page in a CloudWebView inside an activity that slides in from the bottom, and serves
 * page requests that need Android permissions or other activities: taking photos, picking album
 * images and contacts, face verification, device info and the WebView file chooser. The
 * checkPermissions-style methods save the pending action and its data in fields and request any
 * missing permission. onRequestPermissionsResult then reads those fields back and resumes the
 * matching request by request code. onActivityResult turns returned files, images and contacts
 * into results for FileChooserHelper's callback or CloudObject.callBackFunction. onCreate builds
 * the layout, loading animation and error page, and registers two MediaChangeObservers for
 * external images and video on a background HandlerThread. Many lifecycle and view methods pass
 * this and an index to JniLib1697611362, and the static accessors give nested classes access to
 * private state.
 */
package com.ralmetra.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.R;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.contact.FileChooserHelper;
import com.ralmetra.contact.VerifyAction;
import com.ralmetra.core.device.DeviceInfoManager;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.event.ScreenshotRecord;
import com.ralmetra.bridge.js.handler.ResponseCallback;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.ralmetra.feature.bridge.BridgeHost;
import com.ralmetra.feature.common.listener.ResultListener;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.ralmetra.ui.h5.js.JsPageHost;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.util.DeviceUtil;
import com.ralmetra.util.ToastUtil;
import com.fort.andJni.JniLib1697611362;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Many method bodies of this activity are provided by the native library JniLib1697611362.
 */
public class BaseWebViewActivity extends Activity
        implements JsPageHost,
        View.OnClickListener,
        BridgeHost {
    /**
     * Set by checkFacePermissions and read after the permission result: the controller is used for
     * request code 300 and faceInterface for request code 600.
     */
    private IdentityVerifyController identityVerifyController;
    private FaceInterface faceInterface;
    /**
     * Set to true in onCreate before both observer registrations and reused by onRestart, so
     * changes under child URIs of the media collections are reported too.
     */
    private boolean notifyForDescendants;
    /**
     * These four fields are set only by checkDeviceInfoPermissions. onRequestPermissionsResult
     * forwards them to DeviceInfoManager on both the denied path and the request code 700 path.
     */
    private int deviceInfoType;
    private JSONObject deviceInfoParams;
    private String deviceInfoCallbackId;
    private Handler deviceInfoHandler;

    public static int loadState;
    /**
     * These are static, so they are shared by every instance and the latest checkFacePermissions
     * call wins. They are passed to VerifyAction when request code 600 is granted.
     */
    private static String faceVerifyParam;
    private static String faceVerifyExtra;
    public static Map<Integer, Map<String, ResponseCallback>> callbackRegistry
            = new HashMap<>();
    /**
     * How many nested pages have put their callbacks into callbackRegistry.
     */
    public static int pageCount;
    /**
     * webview
     */
    private CloudWebView webView;
    /**
     * 产品ID
     */
    private String pdId;
    /**
     * 场景ID
     */
    private String scnId;

    /**
     * 背景色
     */
    private String backgroundColor;
    /**
     * 加载动画
     */
    private AnimationDrawable loadingAnimation;
    /**
     * 容器布局
     */
    private RelativeLayout containerLayout;
    /**
     * WebView容器
     */
    private FrameLayout webViewLayout;
    /**
     * TitleBar的Close
     */
    private Button closeButton;
    /**
     * TitleBar的Close Icon
     */
    private ImageView closeIcon;
    /**
     * This is the action of the most recent checkPermissions-style call, and all three of those
     * methods overwrite it. onRequestPermissionsResult calls equals on it, so one of those methods
     * must have run before any permission result arrives.
     */
    private String permissionAction;

    /**
     * It is built in onCreate with no explicit Looper, so it uses the main thread's looper.
     * ImageLoadRunnable posts a what=0 message to it whose obj is a JSON string.
     */
    Handler messageHandler;
    /**
     * This is the payload for the face actions. When it is empty, the granted request codes 300
     * and 600 do nothing.
     */
    private String actionData;
    private ScreenshotRecord screenshotRecord;
    private String extraParam;
    private String screenshotPath;
    private Button refreshButton;
    private Button errorCloseButton;
    private RelativeLayout errorPageLayout;
    private String pageUrl;
    /**
     * onClick chooses the dialog labels from these texts. When the negative text is empty, both
     * labels are passed as "" even if a positive text is set.
     */
    private String closeNegativeText;
    private String closePositiveText;
    SDKInitListener sdkInitListener;
    /**
     * The thread is started in onCreate and its Handler is given to both media observers, so their
     * onChange runs off the main thread.
     */
    private HandlerThread observerThread;
    private Handler observerHandler;
    /**
     * This field is read and written only through the static accessors below.
     */
    private long lastScreenshotTime;
    /**
     * 截屏观察者
     */
    private ContentObserver imageObserver;
    private ContentObserver videoObserver;

    /**
     * Static accessors give nested and native-driven classes access to private fields. Setters
     * return the value they assign so they can be used as expressions.
     */
    static String getScreenshotPath(BaseWebViewActivity activity) {
        return activity.screenshotPath;
    }

    static String getClosePositiveText(BaseWebViewActivity activity) {
        return activity.closePositiveText;
    }

    static String getCloseNegativeText(BaseWebViewActivity activity) {
        return activity.closeNegativeText;
    }

    static long setLastScreenshotTime(BaseWebViewActivity activity, long value) {
        activity.lastScreenshotTime = value;
        return value;
    }

    static ScreenshotRecord setScreenshotRecord(BaseWebViewActivity activity, ScreenshotRecord value) {
        activity.screenshotRecord = value;
        return value;
    }

    static String setScreenshotPath(BaseWebViewActivity activity, String value) {
        activity.screenshotPath = value;
        return value;
    }

    static CloudWebView getWebView(BaseWebViewActivity activity) {
        return activity.webView;
    }

    static String getPageUrl(BaseWebViewActivity activity) {
        return activity.pageUrl;
    }

    static long getLastScreenshotTime(BaseWebViewActivity activity) {
        return activity.lastScreenshotTime;
    }

    static RelativeLayout getErrorPageLayout(BaseWebViewActivity activity) {
        return activity.errorPageLayout;
    }

    static ScreenshotRecord getScreenshotRecord(BaseWebViewActivity activity) {
        return activity.screenshotRecord;
    }

    /**
     * The observer keeps the collection URI it was built for. The framework's default
     * onChange(boolean, Uri) forwards to the boolean overload, so each image or video change ends
     * up in JniLib1697611362.cV on the observer thread.
     */
    class MediaChangeObserver extends ContentObserver {
        private Uri uri;

        public MediaChangeObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            JniLib1697611362.cV(this, selfChange, 216);
        }

        /**
         * onResult is empty, so any result passed to this listener is dropped.
         */
        static class NoOpCallback implements ResultListener {
            MediaChangeObserver observer;

            NoOpCallback(MediaChangeObserver mediaChangeObserver) {
                JniLib1697611362.cV(this, mediaChangeObserver, 215);
            }

            @Override
            public void onResult(String result) {
            }
        }
    }

    /**
     * The method saves the action, data, verifier objects and both static face strings before
     * checking, so they are overwritten even when nothing needs requesting. It returns true when
     * every permission is already granted, and the caller can proceed at once. It returns false
     * when permissions is null, or after calling requestPermissions, in which case the work
     * continues in onRequestPermissionsResult. For example, with {CAMERA} already granted the list
     * stays empty and the result is true. With CAMERA missing, requestPermissions({CAMERA},
     * requestCode) runs and the result is false.
     */
    public boolean checkFacePermissions(Context context, IdentityVerifyController controller, FaceInterface faceInterface, String verifyParam, String verifyExtra, String action, int requestCode, String data, String... permissions) {
        if (permissions != null) {
            this.permissionAction = action;
            this.actionData = data;
            this.identityVerifyController = controller;
            this.faceInterface = faceInterface;
            faceVerifyParam = verifyParam;
            faceVerifyExtra = verifyExtra;
            int length = permissions.length;
            List arrayList = new ArrayList();
            for (int i = 0; i < length; i++) {
                // The full list is still requested below, not only the missing entries.
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(permissions[i]);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(permissions, requestCode);
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * 权限申请
     *
     * @param context
     * @param action
     * @param requestCode
     * @param infoType
     * @param callbackId
     * @param params
     * @param handler
     * @param permissions
     * @return
     */
    public boolean checkDeviceInfoPermissions(Context context, String action, int requestCode, int infoType, String callbackId, JSONObject params, Handler handler, String[] permissions) {
        if (permissions != null) {
            this.permissionAction = action;
            this.deviceInfoParams = params;
            this.deviceInfoType = infoType;
            this.deviceInfoCallbackId = callbackId;
            this.deviceInfoHandler = handler;
            int length = permissions.length;
            List arrayList = new ArrayList();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(permissions[i]);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(permissions, requestCode);
                return false;
            }
            return true;
        }
        return false;
    }

    public void showLoadingView() {
        JniLib1697611362.cV(this, 217);
    }

    /**
     * These overridden callbacks keep no Java logic. Each passes its arguments and a distinct
     * index to JniLib1697611362.cV.
     */
    @Override
    public void onPageLoaded() {
        JniLib1697611362.cV(this, 218);
    }

    @Override
    public void onPageError(WebView view, String code, String message, String url) {
        JniLib1697611362.cV(this, view, code, message, url, 219);
    }

    @Override
    public void onJsMessage(String message) {
        JniLib1697611362.cV(this, message, 220);
    }

    public void hideLoadingView() {
        JniLib1697611362.cV(this, 221);
    }

    /**
     * overridePendingTransition runs right after super.finish, which gives every close the
     * slide-out-to-bottom animation that matches the slide-in set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.cobp_kfpt_in_no_bottom, R.anim.cobp_kfpt_out_to_bottom);
    }

    /**
     * This is the general form of the permission check. It saves only the action and data, and the
     * returns mean the same as in checkFacePermissions.
     */
    public boolean checkPermissions(Context context, String action, int requestCode, String data, String... permissions) {
        if (permissions != null) {
            this.permissionAction = action;
            this.actionData = data;
            int length = permissions.length;
            List arrayList = new ArrayList();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(permissions[i]);
                }
            }
            if (arrayList.size() > 0) {
                requestPermissions(permissions, requestCode);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * It goes through the overridden finish, so the closing animation still plays.
     */
    public void closeCurrentPage() {
        finish();
    }

    protected Button getCloseButton() {
        return this.closeButton;
    }

    protected ImageView getCloseIView() {
        return this.closeIcon;
    }

    public RelativeLayout getErrorPageLayout() {
        return this.errorPageLayout;
    }

    /**
     * Every resource lookup by this activity, including those during onCreate, is answered by
     * JniLib1697611362.cL rather than by super.getResources.
     */
    @Override
    public Resources getResources() {
        return (Resources) JniLib1697611362.cL(this, 222);
    }

    protected WebSettings getWebSettings() {
        return (WebSettings) JniLib1697611362.cL(this, 223);
    }

    protected FrameLayout getWebViewLayout() {
        return this.webViewLayout;
    }

    /**
     * Inflating with a null root and attachToRoot false builds the error page detached, and its
     * root layout_ attributes are not applied. The buttons are looked up before binding and
     * listeners, so those two steps can use them.
     */
    private void initErrorPage(int layoutId) {
        this.errorPageLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutId, null, false);
        this.refreshButton = (Button) this.errorPageLayout.findViewById(R.id.cobp_error_page_btn_refresh);
        this.errorCloseButton = (Button) this.errorPageLayout.findViewById(R.id.cobp_error_page_btn_cls);
        bindErrorPageViews();
        setupErrorPageListeners();
    }

    private void onPermissionDenied() {
        JniLib1697611362.cV(this, 232);
    }

    /**
     * handle onreceiver
     *
     * @param uri
     */
    private void handleImageResult(Uri uri) {
        JniLib1697611362.cV(this, uri, 228);
    }

    private void initCallbacks() {
        JniLib1697611362.cV(this, 229);
    }

    private void setupErrorPageListeners() {
        JniLib1697611362.cV(this, 230);
    }

    private void bindErrorPageViews() {
        JniLib1697611362.cV(this, 231);
    }

    /**
     * Results are routed by request code. For 8553, parseResult returns null on cancel, and the
     * callback is then cleared so the next file chooser starts fresh. When no callback is pending,
     * the method simply ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 8553) {
            ValueCallback filePathCallback = FileChooserHelper.getFilePathCallback();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                FileChooserHelper.clear();
                return;
            }
        } else {
            if (requestCode == JsImageUtils.REQUEST_CAMERA) {
                // The camera writes to JsImageUtils.cameraUri, so no intent data is needed. A
                // cancelled capture still goes to handleImageResult.
                handleImageResult(JsImageUtils.cameraUri);
                return;
            }
            // When the album result has no intent, for example after a cancel, nothing is sent
            // back to the page.
            if (requestCode == JsImageUtils.REQUEST_ALBUM) {
                if (intent != null) {
                    handleImageResult(intent.getData());
                    return;
                }
            } else if (requestCode == JsImageUtils.REQUEST_CONTACT && intent != null) {
                Uri data = intent.getData();
                // Only URIs from the contacts provider are accepted. Anything else shows a toast
                // and returns without a response, so the user can pick again.
                if (data != null && !data.toString().contains("com.android.contacts")) {
                    ToastUtil.show(this, "您选择的不是通讯录,请点击重新选择");
                    return;
                }
                if (data != null) {
                    ContentResolver contentResolver = getContentResolver();
                    Cursor cursor = contentResolver.query(intent.getData(), null, null, null, null);
                    // The return of moveToFirst is not checked.
                    cursor.moveToFirst();
                    // The contact's _id is used below as the contact_id filter for each data-row
                    // query.
                    String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                    cursor.close();
                    // mimeTypes and keys are parallel arrays of 14 entries: rows of mimeTypes[i]
                    // are reported under keys[i].
                    String[] mimeTypes = new String[]{"vnd.android.cursor.item/name", "vnd.android.cursor.item/phone_v2",
                            "vnd.android.cursor.item/email_v2", "vnd.android.cursor.item/photo",
                            "vnd.android.cursor.item/organization", "vnd.android.cursor.item/im",
                            "vnd.android.cursor.item/nickname", "vnd.android.cursor.item/note",
                            "vnd.android.cursor.item/postal-address_v2", "vnd.android.cursor.item/group_membership",
                            "vnd.android.cursor.item/website", "vnd.android.cursor.item/contact_event",
                            "vnd.android.cursor.item/relation", "vnd.android.cursor.item/sip_address"};
                    Map contactInfo = new HashMap();
                    Map originData = new HashMap();
                    String[] keys = new String[]{"structuredName", "phone", "email", "photo", "organization", "im", "nickName",
                            "note", "structuredPostal", "groupMembership", "website", "event", "relation", "sipAddress"};
                    // Every key starts as "", so originData always carries all 14 keys even when
                    // the contact has no row of that type.
                    originData.put("structuredName", "");
                    originData.put(keys[1], "");
                    originData.put(keys[2], "");
                    originData.put(keys[3], "");
                    originData.put(keys[4], "");
                    originData.put(keys[5], "");
                    originData.put(keys[6], "");
                    originData.put(keys[7], "");
                    originData.put(keys[8], "");
                    originData.put(keys[9], "");
                    originData.put(keys[10], "");
                    originData.put(keys[11], "");
                    originData.put(keys[12], "");
                    originData.put(keys[13], "");
                    // Each type gets its own query, and only the first row's data1 is kept. For a
                    // contact with two phone numbers, only the first row returned fills
                    // originData.phone and phoneNum.
                    for (int index = 0; index < 14; index++) {
                        Cursor dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"}, "contact_id=? AND mimetype='" + mimeTypes[index] + "'", new String[]{String.valueOf(contactId)}, null);
                        if (dataCursor != null && dataCursor.getCount() >= 0) {
                            if (dataCursor.moveToFirst()) {
                                String value = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                                originData.put(keys[index], value);
                                // Index 0 (the name rows) and index 1 (the phone rows) are also
                                // copied to displayName and phoneNum. Either key is missing when
                                // no such row exists.
                                if (index == 0) {
                                    contactInfo.put("displayName", value);
                                } else if (index == 1) {
                                    contactInfo.put("phoneNum", value);
                                }
                            }
                            dataCursor.close();
                        }
                    }
                    // The response has the shape {"Head": success header, "Data": {displayName,
                    // phoneNum, originData}}, serialized with fastjson and answered through the
                    // shared CloudObject.callBackFunction.
                    contactInfo.put("originData", originData);
                    HashMap response = new HashMap();
                    response.put("Head", JsImageUtils.buildHead("通讯录信息获取成功"));
                    response.put("Data", contactInfo);
                    CloudObject.callBackFunction.respond(JSON.toJSONString(response));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the title-bar back button and the close icon are handled here, and any other view
        // id is ignored.
        if (viewId != R.id.actionbar_back && viewId != R.id.cobp_iv_cls) {
            return;
        }
        // Both ids show the same confirmation dialog. The only difference is whether the stored
        // button texts are passed or blank labels are used.
        if (TextUtils.isEmpty(this.closeNegativeText)) {
            JsImageUtils.showCloudDialog(this, this.webView, "关闭页面会导致当前输入的信息丢失，\n是否确认关闭？", "", "");
            return;
        }
        JsImageUtils.showCloudDialog(this, this.webView, "关闭页面会导致当前输入的信息丢失，\n是否确认关闭？", this.closePositiveText, this.closeNegativeText);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent theme is picked after super.onCreate but before setContentView.
        super.onCreate(bundle);
        // The translucent theme is skipped on API 26 only. It must be set before setContentView.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setTheme(R.style._copb_ui_translucent);
        }
        setContentView(R.layout.cobp_kfpt_activity_ccbh5);
        // This entry animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.cobp_kfpt_in_from_bottom, R.anim.cobp_kfpt_in_no_bottom);
        Intent intent = getIntent();
        // PdId, ScnId and back_groundColor are read from the launching intent. A missing extra
        // leaves the field null.
        this.pdId = intent.getStringExtra("PdId");
        this.scnId = intent.getStringExtra("ScnId");
        this.backgroundColor = intent.getStringExtra("back_groundColor");
        this.webView = (CloudWebView) findViewById(R.id.cobp_cloudWebView);
        this.webViewLayout = (FrameLayout) findViewById(R.id.cobp_webview_layout1);
        this.closeButton = (Button) findViewById(R.id.actionbar_back);
        this.closeIcon = (ImageView) findViewById(R.id.cobp_iv_cls);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        //该图标的位置调整
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.closeIcon.getLayoutParams());
        // setMargins takes raw pixels, so these 20/40 and the 148 below are not scaled to density.
        layoutParams.setMargins(0, 20, 40, 20);
        layoutParams.gravity = Gravity.RIGHT;
        this.closeIcon.setLayoutParams(layoutParams);
        ImageView animationView = (ImageView) findViewById(R.id.cobp_iv_animation);
        TextPaint paint = ((TextView) findViewById(R.id.cobp_tv_lable)).getPaint();
        paint.setFakeBoldText(true);
        // The animation view's background must be an AnimationDrawable or the cast throws. It is
        // started here so the loading animation runs while the page loads.
        this.loadingAnimation = (AnimationDrawable) animationView.getBackground();
        this.loadingAnimation.start();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cobp_layout_animaltion);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
        layoutParams2.setMargins(0, 148, 0, 0);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams2);
        this.containerLayout = (RelativeLayout) findViewById(R.id.cobp_relayout_container);
        this.messageHandler = new Handler(new Handler.Callback() {
            {
                // The initializer passes the new callback and the outer activity to
                // JniLib1697611362.cV, and handleMessage's result also comes from
                // JniLib1697611362.cZ.
                JniLib1697611362.cV(this, BaseWebViewActivity.this, 208);
            }

            @Override
            public boolean handleMessage(Message message) {
                return JniLib1697611362.cZ(this, message, 207);
            }
        });
        // The callbacks are set up before the error page is built, and both happen before the
        // observers are registered.
        initCallbacks();
        initErrorPage(R.layout.cobp_kfpt_error_page);
        this.observerThread = new HandlerThread("Screenshot_Observer");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper exists.
        this.observerThread.start();
        this.observerHandler = new Handler(this.observerThread.getLooper());
        this.imageObserver = new MediaChangeObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.observerHandler);
        this.videoObserver = new MediaChangeObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.observerHandler);
        this.notifyForDescendants = true;
        // The images and video collections are registered separately, each with its own observer.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.notifyForDescendants, this.imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.notifyForDescendants, this.videoObserver);
    }

    @Override
    protected void onDestroy() {
        // These lifecycle and key handlers keep no Java logic, and their behavior is decided by
        // JniLib1697611362.
        JniLib1697611362.cV(this, 224);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return JniLib1697611362.cZ(this, keyCode, keyEvent, 225);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied entry ends processing, so a request is resumed only when every entry in
        // grantResults is granted.
        for (int grantResult : grantResults) {
            // One denied permission stops processing. Device info still answers with an empty
            // value instead of failing.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                if (this.permissionAction.equals("isGetDeviceInfo")) {
                    JSONObject result = JsImageUtils.attachDeviceInfo(this.deviceInfoParams, "");
                    DeviceInfoManager.getInstance().requestDeviceInfo(this.deviceInfoType, this.deviceInfoCallbackId, result, this.deviceInfoHandler);
                    return;
                }
                onPermissionDenied();
                return;
            }
        }
        // Each granted request code resumes one saved action only: 200 takePhoto, 300 faceIdentify
        // or faceIdentifyWithCstId, 500 readContacts, 600 ccbFaceRecognition, 700 isGetDeviceInfo.
        // If the code and action do not match, nothing happens. For example, code 500 with
        // "readContacts" calls pickContact with the shared callback.
        if (requestCode == 200) {
            if (this.permissionAction.equals("takePhoto")) {
                JsImageUtils.takePhoto(this, CloudObject.callBackFunction);
            }
        } else if (requestCode == 300) {
            if ((this.permissionAction.equals("faceIdentify") || this.permissionAction.equals("faceIdentifyWithCstId")) && !TextUtils.isEmpty(this.actionData)) {
                JsImageUtils.startIdentityVerify(this, this.identityVerifyController, this.permissionAction, this.actionData, new VerifyCallback() {
                    {
                        // The anonymous VerifyCallback's initializer is passed to
                        // JniLib1697611362.cV, and onResult forwards the verification result to
                        // the page unchanged.
                        JniLib1697611362.cV(this, BaseWebViewActivity.this, 212);
                    }

                    @Override
                    public void onResult(String result) {
                        CloudObject.callBackFunction.respond(result);
                    }
                });
            }
        } else if (requestCode == 500) {
            if (this.permissionAction.equals("readContacts")) {
                JsImageUtils.pickContact(this, CloudObject.callBackFunction);
            }
        } else if (requestCode == 600) {
            if (this.permissionAction.equals("ccbFaceRecognition") && !TextUtils.isEmpty(this.actionData)) {
                VerifyAction.executeZXBankFaceIndetify(this, this.faceInterface, faceVerifyParam, faceVerifyExtra, this.actionData);
            }
        } else if (requestCode == 700 && this.permissionAction.equals("isGetDeviceInfo")) {
            // Unlike the denied path, which attaches "", this path attaches
            // DeviceUtil.getDeviceInfo before handing off to DeviceInfoManager with the saved
            // type, callback id and handler.
            JSONObject result = JsImageUtils.attachDeviceInfo(this.deviceInfoParams, DeviceUtil.getDeviceInfo());
            DeviceInfoManager.getInstance().requestDeviceInfo(this.deviceInfoType, this.deviceInfoCallbackId, result, this.deviceInfoHandler);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The same observer objects are registered again with the same descendant flag that
        // onCreate used.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.notifyForDescendants, this.imageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.notifyForDescendants, this.videoObserver);
    }

    @Override
    protected void onResume() {
        JniLib1697611362.cV(this, 226);
    }

    @Override
    protected void onStop() {
        JniLib1697611362.cV(this, 227);
    }

    /**
     * Both listener classes keep a reference to the activity. Their construction and clicks are
     * passed to JniLib1697611362.cV with their own indices.
     */
    static class ButtonClickListener implements View.OnClickListener {
        BaseWebViewActivity activity;

        ButtonClickListener(BaseWebViewActivity baseWebViewActivity) {
            JniLib1697611362.cV(this, baseWebViewActivity, 214);
        }

        @Override
        public void onClick(View view) {
            JniLib1697611362.cV(this, view, 213);
        }
    }

    static class ControlClickListener implements View.OnClickListener {
        BaseWebViewActivity activity;

        ControlClickListener(BaseWebViewActivity baseWebViewActivity) {
            JniLib1697611362.cV(this, baseWebViewActivity, 211);
        }

        @Override
        public void onClick(View view) {
            JniLib1697611362.cV(this, view, 210);
        }
    }

    /**
     * Reads the picked image, encodes it and posts the result to the activity's message handler.
     */
    static class ImageLoadRunnable implements Runnable {
        Uri uri;
        BaseWebViewActivity activity;

        ImageLoadRunnable(BaseWebViewActivity baseWebViewActivity, Uri imageUri) {
            JniLib1697611362.cV(this, baseWebViewActivity, imageUri, 209);
        }

        @Override
        public void run() {
            // A null uri ends the task without posting, so the page receives no image response.
            if (this.uri == null) {
                return;
            }
            InputStream openInputStream = null;
            byte[] compressed;
            try {
                // The stream is opened only to read the MIME type below. compressImage reads the
                // image again through the uri, with the size limit CloudObject.mImgSize.
                openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
                compressed = JsImageUtils.compressImage(this.activity, this.uri, CloudObject.mImgSize);
            } catch (IOException e) {
                e.printStackTrace();
                if (openInputStream != null) {
                    try {
                        openInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return;
            }
            String path = this.uri.getPath();
            // The file name is the last path segment: a path ending in "/media/42" gives "42".
            String substring = path.substring(path.lastIndexOf("/") + 1);
            // readBounds reads the image header from the stream. Stripping "image/" turns
            // "image/jpeg" into "jpeg" for the type field.
            String mimeType = JsImageUtils.readBounds(openInputStream).outMimeType.replace("image/", "");
            // Not an image, or it could not be decoded: there is nothing to send.
            if (compressed == null) {
                return;
            }
            // NO_WRAP keeps the Base64 text on a single line so it can sit inside the JSON string.
            String encode = Base64.encodeToString(compressed, Base64.NO_WRAP);
            Map hashMap = new HashMap();
            hashMap.put("image", encode);
            hashMap.put("fileName", substring);
            hashMap.put("type", mimeType);
            JSONObject imageData = (JSONObject) JSON.toJSON(hashMap);
            // The image map is merged into a success envelope built from a ReGroupMsg, whose
            // message says the image info was obtained.
            ReGroupMsg reGroupMsg = new ReGroupMsg("", "", "", "000000000000", "获取图片信息成功", "");
            JSON infoBean = reGroupMsg.getBodyInfo(imageData, (JSONObject) JSON.toJSON(reGroupMsg));
            // The JSON goes to the main-thread messageHandler as what=0, and that handler's
            // callback delivers it.
            Message obtain = Message.obtain();
            obtain.what = 0;
            obtain.obj = infoBean.toJSONString();
            this.activity.messageHandler.sendMessage(obtain);
        }
    }
}
