/*
 * Callback that receives a third-party SDK's reply data as one string.
 */
package com.ralmetra.api;

public interface ResponseThirdSDKListener {

    void onRespSDKWithHandle(String data);
}
