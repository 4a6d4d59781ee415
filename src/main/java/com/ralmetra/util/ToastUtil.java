/*
 * Holds small UI and connectivity helpers: a short toast that moves itself onto the main thread
 * when needed, the camera permission list, and a check for a connected active network.
 */
package com.ralmetra.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            // A thread that has its own looper shows the toast directly, and only looper-less
            // threads repost.
            if (Looper.myLooper() == null) {
                // called on a request thread: shown from the main thread
                new Handler(Looper.getMainLooper()).post(() -> show(context, message));
                return;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The permissions the camera actions ask for.
     */
    public static String[] getRequestCallback() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
