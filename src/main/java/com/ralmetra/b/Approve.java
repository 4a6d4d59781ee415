/*
 * Approve is a lazily created singleton BaseBusiness whose lifecycle and query methods each pass
 * this, plus any argument, to JniLib1697611362 with their own selector from 14 to 24. Void methods
 * use cV and value-returning ones use cL, casting the result to the declared type. with(traceId,
 * channel) returns the cL result cast to Approve.
 */
package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class Approve extends BaseBusiness {
    private final String tag = "cobp_d32of";
    private String token;

    private String name;
    private String channel;
    private Map<String, Object> params;
    private Map<String, Object> extras;

    private Approve() {

    }

    /**
     * volatile so that the double-checked lock in getInstance() publishes a fully built object to
     * threads that skip the lock.
     */
    private volatile static Approve instance = null;

    /**
     * The outer null check avoids locking once the instance exists; the inner one stops two racing
     * threads from each creating an Approve.
     */
    public static Approve getInstance() {
        if (instance == null) {
            synchronized (Approve.class) {
                if (instance == null) {
                    instance = new Approve();
                }
            }
        }
        return instance;
    }

    @Override
    public void start() {
        JniLib1697611362.cV(this, 14);
    }

    public void refresh() {
        JniLib1697611362.cV(this, 15);
    }


    @Override
    public String getAppId() {
        return (String) JniLib1697611362.cL(this, 16);

    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (ParamsCheckResult) JniLib1697611362.cL(this, traceId, 17);
    }


    @Override
    public void release() {
        JniLib1697611362.cV(this, 18);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 19);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 20);
    }

    public Approve with(String traceId, String channel) {
        return (Approve) JniLib1697611362.cL(this, traceId, channel, 21);
    }


    @Override
    public void close() {
        JniLib1697611362.cV(this, 22);
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 23);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1697611362.cL(this, 24);
    }
}
