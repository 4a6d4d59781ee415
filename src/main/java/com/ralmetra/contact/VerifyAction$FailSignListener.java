package com.ralmetra.contact;

import com.ccb.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.ccb.framework.signcontract.CcbUploadIDcardHelper;
import com.ccb.framework.signcontract.model.SignContractSJPX03Model;
import com.fort.andJni.JniLib1697611362;

class VerifyAction$FailSignListener extends CcbUploadIDcardHelper.ISignContractResultListener {
    final VerifyAction$FaceVerifyCallback outer;
    final IFaceRecognitionListener.SuccessResult successResult;

    VerifyAction$FailSignListener(VerifyAction$FaceVerifyCallback faceVerifyCallback, IFaceRecognitionListener.SuccessResult result) {
        outer = faceVerifyCallback;
        successResult = result;
    }

    public void openFinish(boolean isSuccess, SignContractSJPX03Model sjpx03Model) {
        JniLib1697611362.cV(this, isSuccess, sjpx03Model, 81);
    }
}
