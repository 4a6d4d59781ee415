/*
 * Receives a feature's result string.
 */
package com.ralmetra.feature.common.listener;

public interface ResultListener {

    void onResult(String result);
}
