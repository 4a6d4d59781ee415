// Stand-in for the identity-verify SDK's controller (bank's compare service).
package com.ccb.identityverify.controller;

import android.app.Application;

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

    public String getAppSecret() {
        return appSecret;
    }
}
