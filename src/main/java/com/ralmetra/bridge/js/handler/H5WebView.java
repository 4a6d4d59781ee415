/*
 * Web view that routes page messages to named or default handlers.
 */
package com.ralmetra.bridge.js.handler;

public interface H5WebView {

    void setDefaultHandler(H5Handler handler);

    void registerHandler(String name, H5Handler handler);

    String getPageId();
}
