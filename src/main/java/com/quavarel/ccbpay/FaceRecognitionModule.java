/*
 * Exposes the face recognition SDK to uni-app JavaScript as a module. Scripts first configure the
 * singleton FaceInstance through the setter methods for key, URL, transaction code and params.
 * They then call startDetect or startDetectByParams, which run detection in the page's Activity
 * and stream each comparison result back as JSON. install and openRiskManger handle Helper setup
 * and the risk probe separately from detection. One Gson instance both parses params and
 * serializes results.
 */
package com.quavarel.ccbpay;

import android.app.Activity;
import android.app.Application;

import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.riskstublib.EsafeProbeOffline;
import com.google.gson.Gson;
import com.taobao.weex.WXEnvironment;
import com.tendyron.liveness.impl.OnCompareResultListener;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

public class FaceRecognitionModule extends UniModule {

    /**
     * This log tag is used only by install's error log.
     */
    private static final String TAG = "face";
    private final Gson gson = new Gson();

    /**
     * Repeats the installs that CcbApplication performs, for scripts that call it directly; the ""
     * + concatenation turns a null message into the text "null" instead of failing.
     */
    @UniJSMethod(uiThread = true)
    public void install(){
        try {
            Application  application =WXEnvironment.getApplication();
            com.secneo.ccbFa.Helper.install(application);
            com.secneo.ccbFl.Helper.install(application);
            com.secneo.ccbEsafe.Helper.install(application);
        }catch (Exception e){
            UniLogUtils.e(TAG,""+e.getMessage());
        }
    }

    @UniJSMethod(uiThread = true)
    public void openRiskManger(UniJSCallback callback) {
        // Without an Activity context the callback is never invoked, so the script gets no answer
        // at all.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            boolean isOpen = EsafeProbeOffline.getInstance().openRiskManger(activity);
            if (callback != null) {
                callback.invoke(isOpen);
            }
        }
    }

    /**
     * Returns a fixed name string and touches no SDK state.
     */
    @UniJSMethod(uiThread = false)
    public String init() {
        return "FaceRecognitionModule";
    }

    /**
     * 设置appkey
     */
    @UniJSMethod(uiThread = false)
    public void setEsafeKey(String key) {
        FaceInstance.getInstance().setEsafeKey(key);
    }

    /**
     * 获取SDK版本号
     */
    @UniJSMethod(uiThread = false)
    public String getVersion() {
        return FaceInstance.getInstance().getVersion();
    }


    /**
     * 设置后台URL
     */
    @UniJSMethod(uiThread = false)
    public void setmURL(String url) {
        FaceInstance.getInstance().setmURL(url);
    }


    /**
     * 设置交易码
     */
    @UniJSMethod(uiThread = false)
    public void setTXCODE(String TXCODE) {
        FaceInstance.getInstance().setTXCODE(TXCODE);
    }


    /**
     * 设置sdk使用的参数
     */
    @UniJSMethod(uiThread = false)
    public void setParams(String PAR_SOURCE, String PAR_SECURITY, String PAR_CERT_TYPE, String PAR_USER_ID,
                          String PAR_DEVICE_ID, String PAR_KEYID, String DOCUMENT_TYPE) {
        FaceInstance.getInstance().setParams(PAR_SOURCE, PAR_SECURITY,PAR_CERT_TYPE, PAR_USER_ID,PAR_DEVICE_ID, PAR_KEYID, DOCUMENT_TYPE);
    }

    @UniJSMethod(uiThread = false)
    public void setParams(String params) {
        try {
            // Invalid JSON or a type mismatch is caught and only printed, and setParams is then
            // not called for this request.
            ParamsBean paramsBean=  gson.fromJson(params,ParamsBean.class);
            FaceInstance.getInstance().setParams(paramsBean);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 默认顺序执行
     */
    @UniJSMethod(uiThread = true)
    public void startDetect(UniJSCallback callback) {
        // Returns silently when there is no SDK instance or its context is not an Activity, so the
        // callback never fires in those cases.
        if (mUniSDKInstance != null) {
            if (!(mUniSDKInstance.getContext() instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) mUniSDKInstance.getContext();
            FaceInterface faceInstance = FaceInstance.getInstance();
            // Passes the fixed values 0 and true where startDetectByParams passes documentType and
            // isKeyPicture, plus the sequence list FaceInstance returns for 3.
            faceInstance.startDetect(activity, 0, true, faceInstance.getSequences(3), new OnCompareResultListener() {
                @Override
                public void onCompareResult(String result, String message) {
                    if (callback != null) {
                        // Wraps result and message in FaceRecResult and sends it as JSON;
                        // invokeAndKeepAlive keeps the callback registered, so every later result
                        // reaches the same script function.
                        FaceRecResult faceRecResult = new FaceRecResult(result, message);
                        String some_json = gson.toJson(faceRecResult);
                        callback.invokeAndKeepAlive(some_json);
                    }
                }
            });
        }
    }


    /**
     * @param documentType  证件类型
     * @param sequences     检测顺序
     */
    @UniJSMethod(uiThread = true)
    public void startDetectByParams(int documentType, boolean isKeyPicture, int[] sequences, int linenum, UniJSCallback callback) {
        // Uses the same guards as startDetect; every detection argument, including linenum, comes
        // from the script and is passed to FaceInstance unchanged.
        if (mUniSDKInstance != null) {
            if (!(mUniSDKInstance.getContext() instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) mUniSDKInstance.getContext();
            FaceInstance.getInstance().startDetect(activity, documentType, isKeyPicture, sequences, linenum, new OnCompareResultListener() {
                @Override
                public void onCompareResult(String result, String message) {

                    if (callback != null) {
                        FaceRecResult faceRecResult = new FaceRecResult(result, message);
                        String some_json = gson.toJson(faceRecResult);
                        callback.invokeAndKeepAlive(some_json);
                    }
                }
            });
        }
    }
}
