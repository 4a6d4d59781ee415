/*
 * HTTP client with two asynchronous calls, taking a callback or an Android Handler, and two
 * synchronous calls that post a string body and return an HttpResponse.
 */
package com.ralmetra.http;

import android.os.Handler;

import java.util.Map;

public interface HttpRequest {

    void requestWithCallback(int requestType, String url, Map<String, Object> params, HttpCallback callback);

    void requestWithHandler(int requestType, String url, Map<String, Object> params, Handler handler);

    HttpResponse post(String url, String postParams);

    HttpResponse send(String url, String postParams);
}
