/*
 * Base contract for check handlers. Subclasses run network, permission, device and parameter
 * checks that each return a ParamsCheckResult, and they also supply reset, cache-clearing, release
 * and info methods. createResult gives subclasses a shared way to build a ResultData from a code
 * and message.
 */
package com.ralmetra.core.check;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.common.ResultData;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public abstract class BaseCheckHandler {

    public abstract void release();

    public abstract ParamsCheckResult checkNetwork();

    public abstract ParamsCheckResult checkPermissions();

    public abstract ParamsCheckResult checkDevice();

    protected ResultData createResult(String code, String msg) {
        // Result of cL with 10, cast to ResultData. Protected, so only subclasses and classes in
        // this package can call it.
        return (ResultData) JniLib1697611362.cL(this, code, msg, 10);
    }

    public abstract void reset();

    public abstract ParamsCheckResult checkParams(String apparam);

    public abstract void clearCache();

    public abstract Map<String, Object> getInfo();

    public BaseCheckHandler() {
        // Every subclass constructor runs this first, passing this and 11 to cV.
        JniLib1697611362.cV(this, 11);
    }
}
