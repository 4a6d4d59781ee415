// Stand-in for the bank framework's face-recognition listener and its beans (bank face SDK).
package com.ccb.framework.security.facerecognition.listener;

public interface IFaceRecognitionListener {

    class SuccessResult {
        /** The compared result data (image data) the service returned. */
        public String result;

        public SuccessResult() {
        }
    }

    class FaceActionParamBean {
        public FaceActionParamBean() {
        }
    }
}
