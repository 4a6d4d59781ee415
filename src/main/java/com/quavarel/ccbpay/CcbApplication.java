/*
 * Hooks the uni-app application lifecycle so that the main process and each sub-process install
 * the same three Helper classes when they are created.
 */
package com.quavarel.ccbpay;

import android.app.Application;

import com.secneo.ccbFa.Helper;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CcbApplication implements UniAppHookProxy {
    @Override
    public void onSubProcessCreate(Application application) {
        initFace(application);
    }

    @Override
    public void onCreate(Application application) {
        initFace(application);
    }

    /**
     * Both lifecycle hooks share this method, so every process runs the same three installs in the
     * same order.
     */
    private void initFace(Application application){
        Helper.install(application);
        com.secneo.ccbFl.Helper.install(application);
        com.secneo.ccbEsafe.Helper.install(application);
    }
}
