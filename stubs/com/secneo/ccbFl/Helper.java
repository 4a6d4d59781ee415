// Stand-in for the liveness library's security helper (device security library).
package com.secneo.ccbFl;

import android.app.Application;

import java.util.Objects;

public class Helper {
    private static Application installedIn;

    public static void install(Application application) {
        installedIn = Objects.requireNonNull(application, "application");
    }

    public static boolean isInstalled() {
        return installedIn != null;
    }
}
