/*
 * H5Navigation is a BaseBusiness whose methods each pass this, plus any argument, to
 * JniLib1697611362 with their own selector from 36 to 46, using cV for void methods and cL for the
 * rest with a cast on the result. Unlike Approve, Init and SdkSession, it has no private
 * constructor or singleton accessor, so each new H5Navigation carries its own fields.
 */
package com.ralmetra.b;

import com.ralmetra.b.d.BaseBusiness;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class H5Navigation extends BaseBusiness {


    /**
     * Static and not final, so one value is shared by all instances.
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

    private Map rawParams;


    @Override

    public void start() {
        JniLib1697611362.cV(this, 36);
    }

    public void refresh() {
        JniLib1697611362.cV(this, 37);
    }


    @Override
    public String getAppId() {
        return (String) JniLib1697611362.cL(this, 38);

    }


    /**
     * Returns whatever cL yields cast to H5Navigation; a ClassCastException follows if that value
     * is non-null and of another type.
     */
    public H5Navigation withParams(Map<String, Object> params) {

        return (H5Navigation) JniLib1697611362.cL(this, params, 39);
    }

    @Override
    public ParamsCheckResult checkParams(String traceId) {
        return (ParamsCheckResult) JniLib1697611362.cL(this, traceId, 40);
    }


    @Override
    public void release() {
        JniLib1697611362.cV(this, 41);
    }

    @Override
    public ParamsCheckResult getCheckResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 42);
    }

    @Override
    public ParamsCheckResult getResult() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 43);
    }

    @Override
    public void close() {
        JniLib1697611362.cV(this, 44);
    }

    @Override
    public ParamsCheckResult getDomain() {
        return (ParamsCheckResult) JniLib1697611362.cL(this, 45);
    }

    @Override
    public Map<String, Object> getParams() {
        return (Map<String, Object>) JniLib1697611362.cL(this, 46);
    }
}
