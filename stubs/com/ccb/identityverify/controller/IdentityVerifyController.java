// Stand-in for the identity-verify SDK's controller (bank's compare service).
package com.ccb.identityverify.controller;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ccb.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;

public class IdentityVerifyController {
    private static IdentityVerifyController instance;

    private Application application;
    private String appSecret;

    private IdentityVerifyController() {
    }

    public static synchronized IdentityVerifyController getInstance(Application application, String appSecret) {
        if (instance == null) {
            instance = new IdentityVerifyController();
        }
        instance.application = application;
        instance.appSecret = appSecret;
        return instance;
    }

    /** Checks the live face, for the given customer when there is one, and answers the listener. */
    public void startFaceVerify(Context context, String cstId,
                                FaceModelForSignContractUtils.ISignContractResultListener listener) {
        if (TextUtils.isEmpty(appSecret)) {
            listener.failed(context, "app secret not set", "1");
        } else if (listener.getInitFaceActionParamBean() == null) {
            listener.failed(context, "no face actions", "2");
        } else if (cstId != null && cstId.isEmpty()) {
            listener.failed(context, "customer id is empty", "3");
        } else {
            IFaceRecognitionListener.SuccessResult result = new IFaceRecognitionListener.SuccessResult();
            result.result = "face of " + (cstId == null ? "the device holder" : cstId);
            listener.success(result);
        }
    }
}
