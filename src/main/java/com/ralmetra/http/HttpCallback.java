/*
 * Receives the HttpResponse of an asynchronous request.
 */
package com.ralmetra.http;

public interface HttpCallback {

    void onResponse(HttpResponse response);
}
