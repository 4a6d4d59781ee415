package com.fort.andJni;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;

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
            default:
                throw unsupported(tag);
        }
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
        switch (tag) {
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
            case 80: { // VerifyAction$SuccessSignListener.openFinish: signed, the page gets the face's data
                Object outer = get(a[0], "outer");
                com.ralmetra.bridge.verify.VerifyCallback callback =
                        (com.ralmetra.bridge.verify.VerifyCallback) get(outer, "callback");
                if (!(Boolean) a[1]) {
                    callback.onResult(reGroupRespData("", ""));
                    return null;
                }
                com.alibaba.fastjson.JSONObject resultMap = (com.alibaba.fastjson.JSONObject) get(outer, "resultMap");
                resultMap.put("result",
                        ((com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener.SuccessResult)
                                get(a[0], "successResult")).result);
                callback.onResult(com.ralmetra.ui.h5.js.JsImageUtils.invokeWithCallback("", "", resultMap));
                return null;
            }
            case 81: // VerifyAction$FailSignListener.openFinish: the face brought no data, the page hears the failure
                verifyCallback(get(a[0], "outer")).onResult(reGroupRespData("", ""));
                return null;
            case 82: // VerifyAction$FaceVerifyCallback.cancel
                verifyCallback(a[0]).onResult(reGroupRespData("", ""));
                return null;
            case 83: // VerifyAction$FaceVerifyCallback.failed(context, message, code)
                verifyCallback(a[0]).onResult(reGroupRespData((String) a[3], (String) a[2]));
                return null;
            case 84: // VerifyAction$FaceVerifyCallback.getInitFaceActionParamBean
                return new com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener
                        .FaceActionParamBean();
            case 85: { // VerifyAction$FaceVerifyCallback.success: sign with the face's data
                com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener.SuccessResult result =
                        (com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener.SuccessResult) a[1];
                Object listener = verifyNested(android.text.TextUtils.isEmpty(result.result)
                        ? "FailSignListener" : "SuccessSignListener", a[0], result);
                com.ccb.framework.signcontract.CcbUploadIDcardHelper.signContract((String) get(a[0], "token"),
                        result.result, (com.ccb.framework.signcontract.CcbUploadIDcardHelper.ISignContractResultListener) listener);
                return null;
            }
            case 86: // VerifyAction$ShowResultRunnable(listener, resultCode, message)
                set(a[0], "outer", a[1]);
                set(a[0], "resultCode", a[2]);
                set(a[0], "message", a[3]);
                return null;
            case 87: // VerifyAction$CompareResultListener.onCompareResult: answer the page on the main thread
                ((android.app.Activity) get(a[0], "activity"))
                        .runOnUiThread((Runnable) verifyNested("ShowResultRunnable", a[0], a[1], a[2]));
                return null;
            case 88: // VerifyAction$CompareResultListener(activity)
                set(a[0], "activity", a[1]);
                return null;
            case 89: // VerifyAction()
                return null;
            case 90: { // VerifyAction.executeZXBankFaceIndetify(activity, face, chnlId, chnlTxnCd, params)
                android.app.Activity activity = (android.app.Activity) a[0];
                com.ccb.facelib.impl.FaceInterface face = (com.ccb.facelib.impl.FaceInterface) a[1];
                com.tendyron.liveness.impl.OnCompareResultListener listener =
                        (com.tendyron.liveness.impl.OnCompareResultListener) verifyNested("CompareResultListener", activity);
                com.ccb.facelib.bean.ParamsBean bean;
                try {
                    bean = com.ralmetra.contact.VerifyAction.setObjectValue((String) a[4]);
                } catch (Exception e) {
                    // a key or value the face SDK does not take
                    listener.onCompareResult("", String.valueOf(e.getMessage()));
                    return null;
                }
                if (!android.text.TextUtils.isEmpty((String) a[2])) {
                    bean.PAR_SOURCE = (String) a[2];
                }
                face.setTXCODE((String) a[3]);
                face.setParams(bean);
                face.startDetect(activity, 0, true, face.getSequences(3), listener);
                return null;
            }
            case 91: // VerifyAction.getFaceData (TEMP: tag of wt-a)
                return getStatic(com.ralmetra.contact.VerifyAction.class, "mExtensionConfig");
            case 93: // VerifyAction.setFaceData(config) (TEMP: tag of wt-a)
                setStatic(com.ralmetra.contact.VerifyAction.class, "mExtensionConfig", a[0]);
                return null;
            case 92: // VerifyAction.reGroupRespData(code, message)
                return reGroupRespData((String) a[0], (String) a[1]);
            case 94: { // VerifyAction.startFaceVerify(context, controller, action, params, callback)
                android.content.Context context = (android.content.Context) a[0];
                com.ccb.identityverify.controller.IdentityVerifyController controller =
                        (com.ccb.identityverify.controller.IdentityVerifyController) a[1];
                String action = (String) a[2];
                String params = (String) a[3];
                String cstId = com.ralmetra.contact.SDKConfig.FACE_IDENTIFY_WITH_CST_ID.equals(action)
                        ? String.valueOf(com.alibaba.fastjson.JSON.parseObject(params).getOrDefault("cstId", "")) : null;
                Object listener = verifyNested("FaceVerifyCallback", a[4], cstId, context,
                        com.ralmetra.contact.SDKConfig.token, action, controller, params,
                        com.ralmetra.contact.SDKConfig.mode, new com.alibaba.fastjson.JSONObject());
                controller.startFaceVerify(context, cstId,
                        (com.ccb.framework.security.facerecognition.FaceModelForSignContractUtils.ISignContractResultListener) listener);
                return null;
            }
            default:
                throw unsupported(tag);
        }
    }

    /** The page's answer with a result code and message, as ShowResultRunnable gives it. */
    private static String reGroupRespData(String code, String message) {
        com.alibaba.fastjson.JSONObject map = new com.alibaba.fastjson.JSONObject();
        map.put("resultCode", code);
        map.put("message", message);
        return com.ralmetra.ui.h5.js.JsImageUtils.invokeWithCallback("", "", map);
    }

    private static com.ralmetra.bridge.verify.VerifyCallback verifyCallback(Object faceVerifyCallback) {
        return (com.ralmetra.bridge.verify.VerifyCallback) get(faceVerifyCallback, "callback");
    }

    /** Builds one of VerifyAction's package-private nested classes (each has one constructor). */
    private static Object verifyNested(String name, Object... args) throws Exception {
        java.lang.reflect.Constructor<?> c =
                Class.forName("com.ralmetra.contact.VerifyAction$" + name).getDeclaredConstructors()[0];
        c.setAccessible(true);
        return c.newInstance(args);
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
            default:
                throw unsupported(tag);
        }
    }

    // ---- BaseWebViewActivity, its nested classes, CCBBaseWebViewActivity ----

    private static Object webViewActivity(int tag, Object[] a) throws Throwable {
        switch (tag) {
            default:
                throw unsupported(tag);
        }
    }

    // ---- JsImageUtils and its nested classes ----

    private static Object jsImageUtils(int tag, Object[] a) throws Throwable {
        switch (tag) {
            case 247: { // JsImageUtils.invokeWithCallback(code, desc, data) (TEMP: tag of wt-b): Head and Data
                com.ralmetra.entity.ReGroupMsg head =
                        new com.ralmetra.entity.ReGroupMsg("", "", "", (String) a[0], (String) a[1], "");
                return head.getBodyInfo((com.alibaba.fastjson.JSONObject) a[2],
                        (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(head)).toJSONString();
            }
            case 253: // JsImageUtils.startIdentityVerify(context, controller, action, params, callback)
                com.ralmetra.contact.VerifyAction.startFaceVerify((android.content.Context) a[0],
                        (com.ccb.identityverify.controller.IdentityVerifyController) a[1], (String) a[2], (String) a[3],
                        (com.ralmetra.bridge.verify.VerifyCallback) a[4]);
                return null;
            default:
                throw unsupported(tag);
        }
    }
}
