/*
 * Receives page-load completion, main-frame load errors and console messages from the web view.
 */
package com.ralmetra.ui.h5.js;

import android.webkit.WebView;

public interface JsPageHost {

    void onPageLoaded();

    void onPageError(WebView view, String code, String message, String url);

    void onJsMessage(String message);
}
