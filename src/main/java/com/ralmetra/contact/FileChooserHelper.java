package com.ralmetra.contact;

import android.webkit.ValueCallback;

/**
 * Holds the web page's pending file-chooser callback until the chooser returns.
 */
public class FileChooserHelper {

    /**
     * Static, so only one chooser can be pending; a new one replaces the last.
     */
    private static ValueCallback filePathCallback;

    public static ValueCallback getFilePathCallback() {
        return filePathCallback;
    }

    public static void setFilePathCallback(ValueCallback callback) {
        filePathCallback = callback;
    }

    public static void clear() {
        filePathCallback = null;
    }
}
