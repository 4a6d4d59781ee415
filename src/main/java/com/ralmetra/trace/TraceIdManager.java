/*
 * Eagerly created singleton holding one trace id shared by all callers. The id is created lazily
 * on first read and replaced only by newTraceId. Both methods are synchronized, so concurrent
 * first reads cannot create two different ids.
 */
package com.ralmetra.trace;

import java.util.UUID;

/**
 * The event trace id that the gateway requests carry.
 */
public class TraceIdManager {

    private static final TraceIdManager INSTANCE = new TraceIdManager();

    private String traceId;

    public static TraceIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getTraceId() {
        if (traceId == null) {
            traceId = newTraceId();
        }
        return traceId;
    }

    public synchronized String newTraceId() {
        // A random UUID with its four hyphens removed: 36 characters become 32 hex characters.
        traceId = UUID.randomUUID().toString().replace("-", "");
        return traceId;
    }
}
