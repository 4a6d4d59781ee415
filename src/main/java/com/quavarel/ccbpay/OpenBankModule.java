/*
 * Bridges the RALMETRA SDK to uni-app JavaScript. initSDK, initSDKByToken and inSignForApproveDev
 * each start an SDK session with the same credentials plus one extra value. Each registers a
 * listener that sends success, failure and H5 results back through one script callback, which is
 * kept alive for repeated messages. When the SDK's web pages ask to call other SDKs,
 * handleInvokeOtherSDK answers the request, or intoCustomizedH5 opens it in CCBH5CustomActivity.
 * The remaining methods open H5 pages directly, or pass headers, special requirements and face SDK
 * settings to RALMETRA's static configuration.
 */
package com.quavarel.ccbpay;

import android.content.Context;

import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.entity.ExtensionConfig;
import com.taobao.weex.WXEnvironment;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.util.Map;

public class OpenBankModule extends UniModule {
    /**
     * Returns a fixed name string and touches no SDK state.
     */
    @UniJSMethod(uiThread = false)
    public String init() {
        return "OpenBankModule";
    }

    @UniJSMethod(uiThread = true)
    public void initSDK(final String appId, final String appCustid, final String appToken, final String commKey,
                        final String commIv, final UniJSCallback callback) {
        // The SDK receives the application context, so the session is not bound to the calling
        // page's Activity.
        Context context = mUniSDKInstance.getContext().getApplicationContext();
        RALMETRA.instance().initSDK(context, appId, appCustid, appToken, commKey, commIv, new SDKInitListener() {
            @Override
            public void onSuccess(String s) {

                if (callback != null) {
                    // Success and failure payloads arrive on the same callback, so the script must
                    // tell them apart from the string itself.
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void onFailed(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, ResponseThirdSDKListener responseThirdSDKListener) {
                // Forwards to handleInvokeOtherSDK, which answers at once with s1.
                handleInvokeOtherSDK(callback, s, s1, responseThirdSDKListener);
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, String s2, Map map) {
                // Opens the customized H5 page with s as appCustid, s1 as token and map as its
                // params; s2 is not used.
                intoCustomizedH5(s, s1, map);
            }

            @Override
            public void onReceiveH5Result(String s) {

                // Results posted back from the H5 page reach the same callback as init success and
                // failure.
                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void initSDKByToken(final String appId, final String appCustid, final String appToken, final String commKey,
                        final String commIv,  final String token,final UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext().getApplicationContext();
        // Differs from initSDK only in passing token to the SDK; the listener behaves identically.
        RALMETRA.instance().initSDK(context, appId, appCustid, appToken, commKey, commIv, token, new SDKInitListener() {
            @Override
            public void onSuccess(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void onFailed(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, ResponseThirdSDKListener responseThirdSDKListener) {
                handleInvokeOtherSDK(callback, s, s1, responseThirdSDKListener);
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, String s2, Map map) {
                intoCustomizedH5(s, s1, map);
            }

            @Override
            public void onReceiveH5Result(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)//审批设备签约.
    public void inSignForApproveDev(final String appId, final String appCustid, final String appToken, final String commKey,
                        final String commIv,  final String operatorId,final UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext().getApplicationContext();
        // Passes operatorId where initSDKByToken passes token; the listener matches the other two
        // entry points.
        RALMETRA.instance().inSignForApproveDev(context, appId, appCustid, appToken, commKey, commIv, operatorId, new SDKInitListener() {
            @Override
            public void onSuccess(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void onFailed(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, ResponseThirdSDKListener responseThirdSDKListener) {
                handleInvokeOtherSDK(callback, s, s1, responseThirdSDKListener);
            }

            @Override
            public void invokeOtherSDKWithHandle(String s, String s1, String s2, Map map) {
                intoCustomizedH5(s, s1, map);
            }

            @Override
            public void onReceiveH5Result(String s) {

                if (callback != null) {
                    callback.invokeAndKeepAlive(s);
                }
            }
        });
    }


    private void handleInvokeOtherSDK(UniJSCallback callback, String s, String s1, ResponseThirdSDKListener responseThirdSDKListener){
        // 其他交易由原生层中转。
        // 执行其他交易后，通过responseThirdSDKListener接口回传交易结果。
        UniLogUtils.i("收到h5传递过来数据：",s+":"+s1);
        // Sends s1 straight back as the response without calling anything else; s is only logged.
        responseThirdSDKListener.onRespSDKWithHandle(s1);
    }

    @UniJSMethod(uiThread = false)
    public void intoH5Activity(String appCustid,String token, Map commKeyAESParamsMap, String sysTime){
        // Passes the page context as is, unlike the init methods, which pass the application
        // context.
        Context context = mUniSDKInstance.getContext();
        RALMETRA.instance().intoH5Activity(context, appCustid,token,commKeyAESParamsMap,sysTime);
    }

    @UniJSMethod(uiThread = false)
    public void intoCustomizedH5Activity(String appCustid, String token, Map commKeyAESParamsMap, String sysTime){
        Context context = mUniSDKInstance.getContext();
        // Works like intoH5Activity but goes through the SDK's customized page entry, with sysTime
        // as the last argument.
        RALMETRA.instance().intoCustomizedH5Activity(context, appCustid,token,commKeyAESParamsMap,sysTime);
    }

    @UniJSMethod(uiThread = false)
    public void intoCustomizedH5(String appCustid, String token, Map commonsParams){
        Context context = mUniSDKInstance.getContext();
        // Passes the fully qualified name of CCBH5CustomActivity, the activity that hides the
        // close icon, as the last argument in place of a time value.
        RALMETRA.instance().intoCustomizedH5Activity(context, appCustid,token,commonsParams,"com.quavarel.ccbpay.CCBH5CustomActivity");
    }


    @UniJSMethod(uiThread = true)
    public void setSignRequestHTTPHeader(Map params) {
        // Sets a static value on RALMETRA that is not tied to this module instance or to any
        // session.
        RALMETRA.setSignRequestHTTPHeader(params);
    }

    @UniJSMethod(uiThread = true)
    public void setSpecialRequirements(Map params) {
        RALMETRA.setSpecialRequirements(params);
    }

    @UniJSMethod(uiThread = false)
    public void configureExtendFuncParam(String faceSDK_appSecretS, String faceSDK_safeConsoleAddr,
                                         String faceSDK_chnlId, String faceSDK_chnlTxnCd, boolean faceSDK_isDeteExepInfo,
                                         boolean faceSDK_isDetectFailReg) {
        try {

            // Collects the face SDK settings together with the host Application from
            // WXEnvironment; any exception while building or applying the config is only printed.
            ExtensionConfig paramsConfig = new ExtensionConfig();
            paramsConfig.setApplication(WXEnvironment.getApplication());
            paramsConfig.setFaceSDK_appSecretS(faceSDK_appSecretS);
            paramsConfig.setFaceSDK_safeConsoleAddr(faceSDK_safeConsoleAddr);
            paramsConfig.setFaceSDK_chnlId(faceSDK_chnlId);
            paramsConfig.setFaceSDK_chnlTxnCd(faceSDK_chnlTxnCd);
            paramsConfig.setFaceSDK_isDeteExepInfo(faceSDK_isDeteExepInfo);
            paramsConfig.setFaceSDK_isDetectFailReg(faceSDK_isDetectFailReg);
            RALMETRA.configureExtendFuncParam(paramsConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
