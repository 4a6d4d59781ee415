package com.quavarel.ccbpay;

/**
 * What startDetect hands to the script, as JSON.
 */
public class FaceRecResult {
    private final String result;
    private final String message;

    /**
     * Stores both values as given, nulls included; neither field changes afterwards.
     */
    public FaceRecResult(String result, String message) {
        this.result = result;
        this.message = message;
    }
}
