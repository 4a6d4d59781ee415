/*
 * Process-wide ApiClient that supplies the common request parameters, with or without an event ID
 * and channel. Both overloads return the Map that cL yields for a number (8 or 9).
 */
package com.ralmetra.core.api;

import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class ApiClientImpl implements ApiClient {

    /**
     * volatile so a thread that sees a non-null value also sees a fully built object.
     */
    private static volatile ApiClient instance;

    private ApiClientImpl() {
    }

    // 获取单例
    public static ApiClient getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the locked test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ApiClientImpl.class) {
                if (instance == null) {
                    instance = new ApiClientImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return (Map) JniLib1697611362.cL(this, 8);
    }

    @Override
    public Map<String, Object> getCommonParams(String eventID, String channel) {
        return (Map) JniLib1697611362.cL(this, eventID, channel, 9);
    }
}
