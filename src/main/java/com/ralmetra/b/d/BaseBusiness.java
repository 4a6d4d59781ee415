/*
 * Contract that each business flow implements: start runs it, checkParams validates its inputs
 * under a trace id and returns a ParamsCheckResult, and release and close end it. Four getters
 * also return ParamsCheckResult values.
 */
package com.ralmetra.b.d;

import com.ralmetra.business.domain.ParamsCheckResult;

import java.util.Map;

/**
 * One business flow of the SDK (session, init, approval, page navigation).
 */
public abstract class BaseBusiness {

    public abstract void start();

    public abstract String getAppId();

    public abstract ParamsCheckResult checkParams(String traceId);

    public abstract void release();

    public abstract ParamsCheckResult getCheckResult();

    public abstract ParamsCheckResult getResult();

    public abstract void close();

    public abstract ParamsCheckResult getDomain();

    public abstract Map<String, Object> getParams();
}
