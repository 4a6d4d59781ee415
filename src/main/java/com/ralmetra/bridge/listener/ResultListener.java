/*
 * Receives a page's result data and its close data.
 */
package com.ralmetra.bridge.listener;

public interface ResultListener {

    void onResult(String data);

    void onClose(String data);
}
