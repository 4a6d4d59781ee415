/*
 * Drives face-recognition identity checks and reports their outcome back to the web page. Static
 * entry points take an Activity or Context, a face interface or IdentityVerifyController, an
 * action name and JSON parameters, and pass them to JniLib1697611362.cV with a number for each.
 * setObjectValue copies a JSON object into a ParamsBean field by field through reflection. The
 * nested listener classes keep the callback, controller and request values they need.
 * ShowResultRunnable packs a result code and message into a response and sends it through
 * CloudObject.callBackFunction.
 */
package com.ralmetra.contact;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.ccb.framework.signcontract.CcbUploadIDcardHelper;
import com.ccb.framework.signcontract.model.SignContractSJPX03Model;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.fort.andJni.JniLib1697611362;
import com.tendyron.liveness.impl.OnCompareResultListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * 刷脸核身相关
 */
public class VerifyAction {

    /**
     * Class-wide config slot shared by every caller in the process.
     */
    private static ExtensionConfig mExtensionConfig;
    private static final String TAG = "VerifyAction";

    public VerifyAction() {
        JniLib1697611362.cV(this, 89);
    }

    /**
     * Package-private entry that returns reGroupRespData's text for the same code and message.
     */
    static String respData(String code, String message) {
        return reGroupRespData(code, message);
    }

    /**
     * 设置刷脸核身透传参数
     *
     * @param param 透传参数
     */
    public static void setFaceData(ExtensionConfig param) {
        // Static, so the value given here applies to the whole process. It is handed to cV with
        // 93.
        JniLib1697611362.cV(param, 93);
    }

    /**
     * 获取刷脸核身透传参数
     */
    public static ExtensionConfig getFaceData() {
        // Result of cL with 91, cast to ExtensionConfig. Any other result type throws
        // ClassCastException.
        return (ExtensionConfig) JniLib1697611362.cL(91);
    }

    /**
     * 刷脸核身
     */
    public static void executeZXBankFaceIndetify(Activity activity, FaceInterface faceInterface, String action, String requestID, String params) {
        // Passes the activity, face interface, action, request ID and JSON params to cV with 90.
        // Nothing is returned to the caller.
        JniLib1697611362.cV(activity, faceInterface, action, requestID, params, 90);
    }

    /**
     * Same pattern with a Context, controller and VerifyCallback, through cV with 94. The callback
     * is the only way back to the caller.
     */
    public static void startFaceVerify(Context context, IdentityVerifyController ctrl, String action, String params, VerifyCallback callback) {
        JniLib1697611362.cV(context, ctrl, action, params, callback, 94);
    }

    /**
     * Builds a ParamsBean from a JSON object string by setting one public field for each top-level
     * key. For {"k":"v"}, the public field k is set to "v". A key with no matching public field
     * makes getField throw NoSuchFieldException. A value whose Java type does not fit the field
     * makes set throw IllegalArgumentException. Either exception escapes, and no partly filled
     * bean is returned.
     */
    public static ParamsBean setObjectValue(String params1) throws Exception {
        Class<?> paramsBeanClass = Class.forName("com.ccb.facelib.bean.ParamsBean");
        Constructor<?> constructor = paramsBeanClass.getDeclaredConstructor();
        // Lets newInstance run a no-argument constructor even if it is not public.
        constructor.setAccessible(true);
        Object paramsBean = constructor.newInstance();
        // fastjson gives nested objects as JSONObject and numbers as boxed types, and these are
        // stored into the fields unchanged.
        Map<String, Object> params = JSON.parseObject(params1);
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // getField finds only public fields, inherited ones included, so a key that matches
            // only a private field still fails.
            Field field = paramsBeanClass.getField(entry.getKey());
            field.setAccessible(true);
            field.set(paramsBean, entry.getValue());
        }

        // The cast cannot fail because the object was made from ParamsBean's own class.
        return (ParamsBean) paramsBean;
    }

    private static String reGroupRespData(String code, String message) {
        return (String) JniLib1697611362.cL(code, message, 92);
    }

    /**
     * Receives a comparison result for the activity it was built with. Its constructor and
     * onCompareResult pass to cV with 88 and 87.
     */
    static final class CompareResultListener implements OnCompareResultListener {
        Activity activity;

        CompareResultListener(Activity activity) {
            JniLib1697611362.cV(this, activity, 88);
        }

        public void onCompareResult(String resultCode, String message) {
            JniLib1697611362.cV(this, resultCode, message, 87);
        }
    }

    /**
     * Face-recognition listener that captures the request's callback, customer ID, context, token,
     * action, controller, params, mode and result map at creation. Its callbacks can then use that
     * request's data without reading shared state again. success, failed, cancel and
     * getInitFaceActionParamBean each pass to cV or cL with their own number.
     */
    static final class FaceVerifyCallback extends FaceModelForSignContractUtils.ISignContractResultListener {
        final VerifyCallback callback;
        final String cstId;
        final Context context;
        final String token;
        final String action;
        final IdentityVerifyController controller;
        final String params;
        final String mode;
        final JSONObject resultMap;

        /**
         * Stores every argument as given, nulls included. The fields are final, so one instance
         * serves only the request it was built for.
         */
        FaceVerifyCallback(VerifyCallback callback, String cstId, Context context, String token, String action, IdentityVerifyController controller, String params, String mode, JSONObject resultMap) {
            this.callback = callback;
            this.cstId = cstId;
            this.context = context;
            this.token = token;
            this.action = action;
            this.controller = controller;
            this.params = params;
            this.mode = mode;
            this.resultMap = resultMap;
        }

        public void success(IFaceRecognitionListener.SuccessResult result) {
            JniLib1697611362.cV(this, result, 85);

        }

        public void failed(final Context context, String message, String code) {
            JniLib1697611362.cV(this, context, message, code, 83);
        }

        public void cancel() {
            JniLib1697611362.cV(this, 82);

        }

        public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
            return (IFaceRecognitionListener.FaceActionParamBean) JniLib1697611362.cL(this, 84);
        }
    }

    /**
     * Keeps the enclosing FaceVerifyCallback and the face success result so that openFinish, sent
     * to cV with 81, can reach both.
     */
    static class FailSignListener extends CcbUploadIDcardHelper.ISignContractResultListener {
        final FaceVerifyCallback outer;
        final IFaceRecognitionListener.SuccessResult successResult;

        FailSignListener(FaceVerifyCallback faceVerifyCallback, IFaceRecognitionListener.SuccessResult result) {
            outer = faceVerifyCallback;
            successResult = result;
        }

        public void openFinish(boolean isSuccess, SignContractSJPX03Model sjpx03Model) {
            JniLib1697611362.cV(this, isSuccess, sjpx03Model, 81);
        }
    }

    /**
     * Work unit that carries a result code, message and the listener that made it. Its constructor
     * passes to cV with 86.
     */
    static class ShowResultRunnable implements Runnable {
        String resultCode;
        String message;
        CompareResultListener outer;

        ShowResultRunnable(CompareResultListener compareResultListener, String resultCode, String message) {
            JniLib1697611362.cV(this, compareResultListener, resultCode, message, 86);
        }

        @Override
        public void run() {
            // The raw code and message always go into the map under resultCode and message,
            // whatever their values.
            JSONObject map = new JSONObject();
            map.put("resultCode", resultCode);
            map.put("message", message);
            String code;
            String desc;
            if (TextUtils.isEmpty(resultCode) && TextUtils.isEmpty(message)) {
                code = "";
                desc = "";
            } else {
                code = "";
                desc = "";
            }
            // The response string is built from code, desc and the map, then sent through the
            // static CloudObject.callBackFunction. That field must be set before run executes, or
            // the call throws NullPointerException.
            String respData = JsImageUtils.buildResponse(code, desc, map);
            CloudObject.callBackFunction.respond(respData);
        }
    }

    /**
     * Counterpart of FailSignListener with the same two captured values. openFinish passes to cV
     * with 80.
     */
    static class SuccessSignListener extends CcbUploadIDcardHelper.ISignContractResultListener {
        final FaceVerifyCallback outer;
        final IFaceRecognitionListener.SuccessResult successResult;

        SuccessSignListener(FaceVerifyCallback faceVerifyCallback, IFaceRecognitionListener.SuccessResult result) {
            outer = faceVerifyCallback;
            successResult = result;
        }

        public void openFinish(boolean isSuccess, SignContractSJPX03Model sjpx03Model) {
            JniLib1697611362.cV(this, isSuccess, sjpx03Model, 80);
        }
    }
}
