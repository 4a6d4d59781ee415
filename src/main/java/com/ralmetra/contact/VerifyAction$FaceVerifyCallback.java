package com.ralmetra.contact;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import com.ccb.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.ccb.identityverify.controller.IdentityVerifyController;
import com.ralmetra.bridge.verify.VerifyCallback;
import com.fort.andJni.JniLib1697611362;

final class VerifyAction$FaceVerifyCallback extends FaceModelForSignContractUtils.ISignContractResultListener {
    final VerifyCallback callback;
    final String cstId;
    final Context context;
    final String token;
    final String action;
    final IdentityVerifyController controller;
    final String params;
    final String mode;
    final JSONObject resultMap;

    VerifyAction$FaceVerifyCallback(VerifyCallback callback, String cstId, Context context, String token, String action, IdentityVerifyController controller, String params, String mode, JSONObject resultMap) {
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
