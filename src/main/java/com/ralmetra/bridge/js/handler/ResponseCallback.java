/*
 * Sends a handler's answer string back to the page.
 */
package com.ralmetra.bridge.js.handler;

public interface ResponseCallback {

    void respond(String data);
}
