package com.ralmetra.contact;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInterface;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.fort.andJni.JniLib1697611362;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * 刷脸核身相关
 */
public class VerifyAction {

    private static ExtensionConfig mExtensionConfig;
    private static final String TAG = "VerifyAction";

    public VerifyAction() {
        JniLib1697611362.cV(this, 89);
    }

    static String access$000(String action, String requestId) {
        return reGroupRespData(action, requestId);
    }

    /**
     * 设置刷脸核身透传参数
     *
     * @param param 透传参数
     */
    public static void setFaceData(ExtensionConfig param) {
        JniLib1697611362.cV(param, 93);
    }

    /**
     * 获取刷脸核身透传参数
     */
    public static ExtensionConfig getFaceData() {
        return (ExtensionConfig) JniLib1697611362.cL(91);
    }

    /**
     * 刷脸核身
     */
    public static void executeZXBankFaceIndetify(Activity activity, FaceInterface faceInterface, String action, String requestID, String params) {
        JniLib1697611362.cV(activity, faceInterface, action, requestID, params, 90);
    }

    public static void startFaceVerify(Context context, IdentityVerifyController ctrl, String action, String params, VerifyCallback callback) {
        JniLib1697611362.cV(context, ctrl, action, params, callback, 94);
    }

    public static ParamsBean setObjectValue(String params1) throws Exception {
        Class<?> paramsBeanClass = Class.forName("com.ccb.facelib.bean.ParamsBean");
        Constructor<?> constructor = paramsBeanClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object paramsBean = constructor.newInstance();
        Map<String, Object> params = JSON.parseObject(params1);
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Field field = paramsBeanClass.getField(entry.getKey());
            field.setAccessible(true);
            field.set(paramsBean, entry.getValue());
        }

        return (ParamsBean) paramsBean;
    }

    private static String reGroupRespData(String action, String requestId) {
        return (String) JniLib1697611362.cL(action, requestId, 92);
    }
}
