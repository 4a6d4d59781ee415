/*
 * Lazily created shared HttpCaller with three request forms. The first returns a Map for a URL and
 * params. The other two take an event number and method name, return nothing, and pass along a
 * Handler or a ResponseCallback.
 */
package com.ralmetra.net.extended;

import android.os.Handler;

import com.ralmetra.common.ResponseCallback;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class ExtendedHttpCaller extends BaseHttpCaller {
    /**
     * Typed as the base class, so getInstance callers see only the HttpCaller methods.
     */
    private static volatile BaseHttpCaller instance = null;

    public static BaseHttpCaller getInstance() {
        if (instance == null) {
            synchronized (ExtendedHttpCaller.class) {
                if (instance == null) {
                    // The implicit constructor runs BaseHttpCaller's constructor first.
                    instance = new ExtendedHttpCaller();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> request(String url, Map<String, Object> params) {
        // Result of cL with 75, cast to an unparameterized Map.
        return (Map) JniLib1697611362.cL(this, url, params, 75);
    }

    @Override
    public void request(int event, String methodName, Map<String, Object> params, Handler handler) {
        // Returns nothing, so any result can reach the caller only through the Handler passed in.
        JniLib1697611362.cV(this, event, methodName, params, handler, 76);
    }

    @Override
    public void request(int event, String methodName, Map<String, Object> params, ResponseCallback callback) {
        JniLib1697611362.cV(this, event, methodName, params, callback, 77);
    }
}
