// Stand-in for the face library's security helper (device security library).
package com.secneo.ccbFa;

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
