/*
 * Receives the result string of a verification step.
 */
package com.ralmetra.bridge.verify;

public interface VerifyCallback {

    void onResult(String result);
}
