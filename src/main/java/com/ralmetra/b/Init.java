/*
 * Init is a lazily created, double-checked singleton BaseBusiness; apart from getToken, which
 * reads the token field directly, its methods pass this and any argument to JniLib1697611362 with
 * a selector from 25 to 35. getDomainName returns a String while getDomain returns a
 * ParamsCheckResult, each from its own cL call.
 */
package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class Init extends BaseBusiness {


    private final String tag = "cobp_ftvfxor";
    private String token;

    private String appId;
    private Map<String, Object> params;
    private Map<String, Object> extras;
    private static final byte[] ZERO_BYTES = new byte[16];


    private Init() {

    }

    /**
     * volatile so that threads seeing a non-null instance in getInstance() without taking the lock
     * also see it fully constructed.
     */
    private volatile static Init instance = null;


    public static Init getInstance() {

        if (instance == null) {
            synchronized (Init.class) {
                if (instance == null) {
                    instance = new Init();
                }
            }
        }
        return instance;
    }


    @Override
    public void start() {
        JniLib1697611362.cV(this, 25);
    }

    /**
     * Plain field read with no native call; returns null until token is set, and no Java statement
     * in this class assigns it.
     */
    public String getToken() {
        return token;
    }


    @Override
    public String getAppId() {
        return (String) JniLib1697611362.cL(this, 26);

    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (ParamsCheckResult) JniLib1697611362.cL(this, traceId, 27);
    }

    @Override
    public void release() {
        JniLib1697611362.cV(this, 28);
    }

    public void refresh() {
        JniLib1697611362.cV(this, 29);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 30);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 31);
    }

    @Override
    public void close() {
        JniLib1697611362.cV(this, 32);
    }

    public String getDomainName() {
        return (String) JniLib1697611362.cL(this, 33);
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 34);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1697611362.cL(this, 35);
    }
}
