/*
 * Request interface with one synchronous overload that returns the reply as a map, and two
 * asynchronous overloads that reply through a Handler or a callback.
 */
package com.ralmetra.net.http;

import android.os.Handler;

import com.ralmetra.common.ResponseCallback;

import java.util.Map;

public interface HttpCaller {

    Map<String, Object> request(String url, Map<String, Object> params);

    /**
     * The tag lets the receiver tell which request a reply belongs to.
     */
    void request(int tag, String url, Map<String, Object> params, Handler handler);

    void request(int tag, String url, Map<String, Object> params, ResponseCallback callback);
}
