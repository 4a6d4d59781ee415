/*
 * Handles one message from the page and answers through the callback.
 */
package com.ralmetra.bridge.js.handler;

public interface H5Handler {

    void handler(String data, ResponseCallback callback);
}
