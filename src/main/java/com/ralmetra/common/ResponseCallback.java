/*
 * Receives the ResultData of a finished SDK request.
 */
package com.ralmetra.common;

public interface ResponseCallback {

    void onResponse(ResultData result);
}
