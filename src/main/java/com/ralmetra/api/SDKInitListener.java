/*
 * Callbacks an SDK caller supplies: init success or failure, requests to invoke another SDK, and
 * results coming back from the web page.
 */
package com.ralmetra.api;

import java.util.Map;

public interface SDKInitListener {

    void onSuccess(String result);

    void onFailed(String result);

    /**
     * This overload takes a ResponseThirdSDKListener through which the reply data is returned.
     */
    void invokeOtherSDKWithHandle(String eventId, String params, ResponseThirdSDKListener listener);

    void invokeOtherSDKWithHandle(String openApi, String function, String backgroundColor, Map params);

    void onReceiveH5Result(String result);
}
