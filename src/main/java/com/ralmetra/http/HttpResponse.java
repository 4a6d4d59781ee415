/*
 * Mutable outcome of one HTTP request. The constructor sets only the success flag, so the response
 * code, error fields and body stay null until their setters run.
 */
package com.ralmetra.http;

public class HttpResponse {
    private boolean success;
    private String responseCode;
    private String errorCode;
    private String errorMessage;
    private String body;

    public HttpResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Also clears success, so a response counts as failed whenever setError ran, unless
     * setSuccess(true) is called after it.
     */
    public void setError(String errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
