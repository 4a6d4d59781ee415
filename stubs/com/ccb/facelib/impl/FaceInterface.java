// Stand-in for the face SDK's interface (camera device and the bank's compare service).
package com.ccb.facelib.impl;

import android.app.Activity;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

public interface FaceInterface {
    void setEsafeKey(String key);

    String getVersion();

    void setmURL(String url);

    void setTXCODE(String txCode);

    void setParams(String parSource, String parSecurity, String parCertType, String parUserId,
                   String parDeviceId, String parKeyId, String documentType);

    void setParams(ParamsBean params);

    int[] getSequences(int count);

    void startDetect(Activity activity, int documentType, boolean isKeyPicture, int[] sequences,
                     OnCompareResultListener listener);

    void startDetect(Activity activity, int documentType, boolean isKeyPicture, int[] sequences, int linenum,
                     OnCompareResultListener listener);

    void setLivDeteExepInfoClet(boolean collect);

    void setLivingDetectFailReg(boolean register);
}
