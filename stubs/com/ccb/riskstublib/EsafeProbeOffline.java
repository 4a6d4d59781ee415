// Stand-in for the bank's offline risk probe (device risk library).
package com.ccb.riskstublib;

import android.app.Activity;

public class EsafeProbeOffline {
    private static EsafeProbeOffline instance;

    private EsafeProbeOffline() {
    }

    public static synchronized EsafeProbeOffline getInstance() {
        if (instance == null) {
            instance = new EsafeProbeOffline();
        }
        return instance;
    }

    /** Opens the risk manager over a live activity. */
    public boolean openRiskManger(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
