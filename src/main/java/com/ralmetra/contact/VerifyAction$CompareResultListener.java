package com.ralmetra.contact;

import android.app.Activity;

import com.fort.andJni.JniLib1697611362;
import com.tendyron.liveness.impl.OnCompareResultListener;

final class VerifyAction$CompareResultListener implements OnCompareResultListener {
    Activity activity;

    VerifyAction$CompareResultListener(Activity activity) {
        JniLib1697611362.cV(this, activity, 88);
    }

    public void onCompareResult(String resultCode, String message) {
        JniLib1697611362.cV(this, resultCode, message, 87);
    }
}
