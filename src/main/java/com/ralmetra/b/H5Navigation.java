package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

/**
 * Has no private constructor or singleton accessor, so callers may create any number of instances.
 */
public class H5Navigation extends BaseBusiness {


    /**
     * Static and not final, so it is shared by all instances and can be reassigned.
     */
    private static String TAG = "cobp_invsvt";
    private String appId;
    private String appKey;
    private String url;
    private String token;

    private Map<String, Object> params;
    private Map<String, Object> extras;
    private Map<String, Object> headers;
    private Map<String, Object> options;

    /**
     * Raw Map, kept apart from the typed params map.
     */
    private Map rawParams;


    /**
     * Tags 36 to 46 are unique within this class. Each method must keep its own tag.
     */
    @Override

    public void start() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(36));
    }

    public void refresh() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(37));
    }


    @Override
    public String getAppId() {
        return (String) com.fort.andJni.JniLib1697611362.cL(this, (int)(38));

    }


    /**
     * Returns an H5Navigation for chaining; the result is cast from cL.
     */
    public H5Navigation withParams(Map<String, Object> params) {

        return (H5Navigation) com.fort.andJni.JniLib1697611362.cL(this, params, (int)(39));
    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, traceId, (int)(40));
    }


    @Override
    public void release() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(41));
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(42));
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(43));
    }

    @Override
    public void close() {
        com.fort.andJni.JniLib1697611362.cV(this, (int)(44));
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (ParamsCheckResult) com.fort.andJni.JniLib1697611362.cL(this, (int)(45));
    }

    /**
     * Unchecked cast of the cL result under tag 46.
     */
    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) com.fort.andJni.JniLib1697611362.cL(this, (int)(46));
    }
}
