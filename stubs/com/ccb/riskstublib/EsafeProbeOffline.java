// Stand-in for the bank's offline risk probe (device risk library).
package com.ccb.riskstublib;

import android.app.Activity;

public class EsafeProbeOffline {
    private static EsafeProbeOffline instance;

    private boolean opened;

    private EsafeProbeOffline() {
    }

    public static synchronized EsafeProbeOffline getInstance() {
        if (instance == null) {
            instance = new EsafeProbeOffline();
        }
        return instance;
    }

    /** Opens the risk manager over a live activity; the outcome is kept. */
    public boolean openRiskManger(Activity activity) {
        opened = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        return opened;
    }

    public boolean isOpened() {
        return opened;
    }
}
