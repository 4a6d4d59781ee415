// Stand-in for the bank framework's face-check-for-signing helper (bank face SDK).
package com.ccb.framework.security.facerecognition;

import android.content.Context;

import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;

public class FaceModelForSignContractUtils {

    public abstract static class ISignContractResultListener {
        public ISignContractResultListener() {
        }

        public abstract void success(IFaceRecognitionListener.SuccessResult result);

        public abstract void failed(Context context, String message, String code);

        public abstract void cancel();

        public abstract IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean();
    }
}
