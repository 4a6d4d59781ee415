/*
 * SdkSession is a lazily created singleton BaseBusiness reached through with(appId, appKey), which
 * also writes both values into static SDKConfig fields. Its other methods, except getToken, pass
 * this and any argument to JniLib1697611362 with selectors 47 to 57, cV for void methods and cL
 * with a cast otherwise; getSessionId returns a String from selector 53.
 */
package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class SdkSession extends BaseBusiness {
    private final String tag = "cobp_isfxdf";
    private String token;
    private Map<String, Object> params;

    private String appId;
    private Map<String, Object> extras;
    private static final byte[] ZERO_BYTES = new byte[16];

    private SdkSession() {

    }

    private volatile static SdkSession instance = null;

    /**
     * The SDKConfig writes happen outside the lock and on every call, not only the first, so the
     * latest caller's appId and appKey replace earlier ones even though the same instance is
     * returned.
     */
    public static SdkSession with(String appId, String appKey) {

        if (instance == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }

        SDKConfig.appId = appId;
        SDKConfig.appKey = appKey;

        return instance;
    }


    @Override
    public void start() {
        JniLib1697611362.cV(this, 47);
    }

    /**
     * Returns the field directly; it is null until something assigns it.
     */
    public String getToken() {
        return token;
    }


    @Override
    public String getAppId() {
        return (String) JniLib1697611362.cL(this, 48);

    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (ParamsCheckResult) JniLib1697611362.cL(this, traceId, 49);
    }

    @Override
    public void release() {
        JniLib1697611362.cV(this, 50);
    }


    public void refresh() {
        JniLib1697611362.cV(this, 51);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 52);
    }

    public String getSessionId() {
        return (String) JniLib1697611362.cL(this, 53);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 54);
    }



    @Override
    public void close() {
        JniLib1697611362.cV(this, 55);
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 56);
    }
    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1697611362.cL(this, 57);
    }
}
