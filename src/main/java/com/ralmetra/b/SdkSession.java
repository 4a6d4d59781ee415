package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.SDKConfig;

import java.util.Map;

/**
 * Singleton. It is obtained only through with, which also rewrites the global SDKConfig
 * credentials.
 */
public class SdkSession extends BaseBusiness {
    private final String tag = "cobp_isfxdf";
    private String token;
    private Map<String, Object> params;

    private String appId;
    private Map<String, Object> extras;
    /**
     * A 16-byte array that is always all zeros; it is never written here.
     */
    private static final byte[] ZERO_BYTES = new byte[16];

    private SdkSession() {

    }

    /**
     * Volatile for the double-checked creation in with.
     */
    private volatile static SdkSession instance = null;

    /**
     * The instance is created once, but SDKConfig.appId and appKey are overwritten on every call.
     * The last caller's values win for all users, and nulls are stored as given.
     */
    public static SdkSession with(String appId, String appKey) {

        if (instance == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }

        // These assignments sit outside the lock, so concurrent calls may leave appId and appKey
        // from different callers.
        SDKConfig.appId = appId;
        SDKConfig.appKey = appKey;

        return (SdkSession) instance;
    }


    @Override
    public void start() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(47));
    }

    /**
     * Direct field read. It returns null until something assigns token.
     */
    public String getToken() {
        return (String) token;
    }


    @Override
    public String getAppId() {
        return (String) com.fort.andJni.JniLib1697611362.cL(this, (int)(48));

    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (com.ralmetra.business.domain.ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, traceId, (int)(49));
    }

    @Override
    public void release() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(50));
    }


    public void refresh() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(51));
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (com.ralmetra.business.domain.ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(52));
    }

    /**
     * Uses tag 53, which lies between the tags of getCheckResult and getResult.
     */
    public String getSessionId() {
        return (String) com.fort.andJni.JniLib1697611362.cL(this, (int)(53));
    }

    @Override
    public ParamsCheckResult getResult() {
        return (com.ralmetra.business.domain.ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(54));
    }



    @Override
    public void close() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(55));
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (com.ralmetra.business.domain.ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(56));
    }
    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) com.fort.andJni.JniLib1697611362.cL(this, (int)(57));
    }
}
