// Stand-in for the face SDK's entry point (camera device and the bank's compare service).
package com.ccb.facelib.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

import java.util.Arrays;

public class FaceInstance implements FaceInterface {
    private static final String VERSION = "stub-1.0";
    private static final int ACTION_COUNT = 4;
    private static final String RESULT_OK = "0";
    private static final String RESULT_NO_KEY = "1";
    private static final String RESULT_NO_URL = "2";
    private static final String RESULT_NO_SEQUENCE = "3";
    private static final String RESULT_NO_PARAMS = "4";
    private static final String RESULT_NO_ACTIVITY = "5";

    private static FaceInstance instance;

    private String esafeKey;
    private String url;
    private String txCode;
    private ParamsBean params;
    private boolean collectExceptionInfo;
    private boolean registerFailures;

    private FaceInstance() {
    }

    public static synchronized FaceInterface getInstance() {
        if (instance == null) {
            instance = new FaceInstance();
        }
        return instance;
    }

    @Override
    public void setEsafeKey(String key) {
        esafeKey = key;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void setmURL(String url) {
        this.url = url;
    }

    @Override
    public void setTXCODE(String txCode) {
        this.txCode = txCode;
    }

    @Override
    public void setParams(String parSource, String parSecurity, String parCertType, String parUserId,
                          String parDeviceId, String parKeyId, String documentType) {
        ParamsBean bean = new ParamsBean();
        bean.PAR_SOURCE = parSource;
        bean.PAR_SECURITY = parSecurity;
        bean.PAR_CERT_TYPE = parCertType;
        bean.PAR_USER_ID = parUserId;
        bean.PAR_DEVICE_ID = parDeviceId;
        bean.PAR_KEYID = parKeyId;
        bean.DOCUMENT_TYPE = documentType;
        params = bean;
    }

    @Override
    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /** One action code per step, cycling through the actions the device knows. */
    @Override
    public int[] getSequences(int count) {
        int[] sequences = new int[Math.max(0, count)];
        for (int i = 0; i < sequences.length; i++) {
            sequences[i] = i % ACTION_COUNT;
        }
        return sequences;
    }

    @Override
    public void startDetect(Activity activity, int documentType, boolean isKeyPicture, int[] sequences,
                            OnCompareResultListener listener) {
        startDetect(activity, documentType, isKeyPicture, sequences, 0, listener);
    }

    @Override
    public void startDetect(Activity activity, int documentType, boolean isKeyPicture, int[] sequences, int linenum,
                            OnCompareResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            listener.onCompareResult(RESULT_NO_ACTIVITY, "no live activity to detect in");
        } else if (TextUtils.isEmpty(esafeKey)) {
            listener.onCompareResult(RESULT_NO_KEY, "esafe key not set");
        } else if (TextUtils.isEmpty(url)) {
            listener.onCompareResult(RESULT_NO_URL, "compare service URL not set");
        } else if (sequences == null || sequences.length == 0) {
            listener.onCompareResult(RESULT_NO_SEQUENCE, "action sequence is empty");
        } else if (params == null) {
            listener.onCompareResult(RESULT_NO_PARAMS, "params not set");
        } else {
            listener.onCompareResult(RESULT_OK, "compared " + txCode + " for " + params.PAR_USER_ID
                    + " with actions " + Arrays.toString(sequences));
        }
    }

    @Override
    public void setLivDeteExepInfoClet(boolean collect) {
        collectExceptionInfo = collect;
    }

    @Override
    public void setLivingDetectFailReg(boolean register) {
        registerFailures = register;
    }
}
