/*
 * Process-wide configuration for the SDK. It has two groups of members. String constants name the
 * bridge functions and actions, the message keys and the user-facing notices. Public static fields
 * hold the current session's URLs, credentials, identifiers and allow list. The static fields are
 * shared by every class that reads them, and they keep their values until code assigns new ones,
 * so the order of calls decides what a reader sees.
 */
package com.ralmetra.contact;

import lib.data.core.SdkApi;

import com.alibaba.fastjson.JSONArray;
import com.fort.andJni.JniLib1697611362;

public class SDKConfig {
    /**
     * Version label kept as a constant, so it is fixed when the code is built.
     */
    public static final String SDK_VERSION_NAME = "Android-SDK-1.7.7";
    public static final String DEFAULT = "";
    public static final String EVENT_ID = "eventID";
    public static final String FUNCTION = "function";
    public static final String PARAM = "param";
    public static final String ACTION = "action";
    public static final String JUMP_TO_APP = "jumpToApp";
    public static final String EMPTY = "";
    public static final String FACE_RECOGNITION = "ccbFaceRecognition";
    public static final String USE_OTHER_SDK = "useOtherSDK";
    public static final String ZXBANK_FACE = "com.ccb.facelib.impl.FaceInterface";
    public static final String FACE_CLASS = "com.ccb.identityverify.controller.IdentityVerifyController";
    public static final String NOTIFY_FRONT = "NotifyFront";
    public static final String ANDROID = "android";
    public static final String TAKE_PHOTO = "takePhoto";
    public static final String INVOKE = "invoke";

    /**
     * The only statement passes this and the number 79 to cV. The constants and static fields do
     * not depend on an instance.
     */
    public SDKConfig() {
        JniLib1697611362.cV(this, 79);
    }

    public static final String ALLOW_LIST = "allowList";
    public static final String READ_CONTACTS = "readContacts";
    public static final String IS_APP_INSTALLED = "isAppInstalled";

    //打开/关闭webview
    public static final String OPEN_WEB_VIEW = "openWebView";
    public static final String CLOSE_WEB_VIEW = "closeWebView";

    public static final String CHECK_PERMISSION_ALL = "checkPermissionAll";
    public static final String FACE_IDENTIFY = "faceIdentify";
    public static final String FACE_IDENTIFY_WITH_CST_ID = "faceIdentifyWithCstId";
    public static final String IS_GET_DEVICE_INFO = "isGetDeviceInfo";
    public static final String BACK_GROUND_COLOR = "back_groundColor";
    public static final String IS_CAPTURE_CONTENT = "isCaptureContent";
    public static final String CHECK_PERMISSION = "checkPermission";
    public static final String GET_SDK_VERSION = "getSDKVersion";
    public static final String SET_STATUS_BAR_COLOR = "setStatusBarColor";
    public static final String SHOW_TOAST = "showToast";
    public static final String SEND = "send";
    public static final String GET_DEVICE_SECURE_STATE = "getDeviceSecureState";

    public static final String DATA_STRING = "userData";

    /**
     * API handle shared by the whole process. It is null until some code assigns it.
     */
    public static SdkApi sdkApi;

    /**
     * Session values held as plain static fields. Those with no initializer (token, URLs, IDs,
     * keys, channel) stay null until assigned, and every reader sees the last value written.
     */
    public static String token;
    public static String serverUrl;
    public static String baseUrl;
    public static String userId;
    public static String signature;
    /**
     * One of the fields that starts with a value, so readers that run before assignment get a
     * string instead of null.
     */
    public static String deviceId = "";
    public static String host;
    public static String appKey;
    public static String channel;
    /**
     * Starts as "1" until code assigns another mode.
     */
    public static String mode = "1";
    public static String appId;
    public static String appToken;
    /** The open platform gateway; tests and the example point it at the stand-in on loopback. */
    public static String openApiUrl = "https://open.bank.example";
    /** The merchant's signing server, which signs the SDK's parameters before they go to the gateway. */
    public static String signServerUrl;
    /**
     * Starts as "1", like mode.
     */
    public static String captureContentFlag = "1";
    /**
     * Allow list as a fastjson array. It is null until assigned, so readers must cope with null.
     */
    public static JSONArray allowList;
    /**
     * User-facing Chinese notices, kept as constants so every caller shows the same text.
     */
    public static final String NETWORK_UNAVAILABLE = "当前网络不可用";

    public static final String ANDROID_COMPAT_TIP = "当前Android系统兼容性较差，可尝试使用系统相机拍照后选取相片/升级最新系统";

    /** The page opener's Intent extras: the key of the page's values (SDKRegistry) and the page's address. */
    public static final String PAGE_KEY = "pageKey";
    public static final String PAGE_URL = "pageUrl";
}
