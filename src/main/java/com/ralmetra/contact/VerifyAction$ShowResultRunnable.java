package com.ralmetra.contact;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsImageUtils;
import com.fort.andJni.JniLib1697611362;

class VerifyAction$ShowResultRunnable implements Runnable {
    String resultCode;
    String message;
    VerifyAction$CompareResultListener outer;

    VerifyAction$ShowResultRunnable(VerifyAction$CompareResultListener compareResultListener, String resultCode, String message) {
        JniLib1697611362.cV(this, compareResultListener, resultCode, message, 86);
    }

    @Override
    public void run() {
        JSONObject map = new JSONObject();
        map.put("resultCode", resultCode);
        map.put("message", message);
        String action;
        String extra;
        if (TextUtils.isEmpty(resultCode) && TextUtils.isEmpty(message)) {
            action = "";
            extra = "";
        } else {
            action = "";
            extra = "";
        }
        String respData = JsImageUtils.invokeWithCallback(action, extra, map);
        CloudObject.callBackFunction.respond(respData);
    }
}
