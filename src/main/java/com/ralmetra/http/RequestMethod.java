/*
 * The two HTTP methods, each paired with its verb string.
 */
package com.ralmetra.http;

public enum RequestMethod {
    GET("GET"),
    POST("POST");

    private final String methodName;

    RequestMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
