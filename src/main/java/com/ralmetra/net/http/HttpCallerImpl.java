/*
 * Shared HttpCaller with a private constructor, so getInstance is the only way to get one.
 * Requests go by URL and params. The synchronous form returns a Map from cL. The two tagged forms
 * return nothing and pass a Handler or a ResponseCallback with the call, through cV with 68 and
 * 69.
 */
package com.ralmetra.net.http;

import android.os.Handler;

import com.ralmetra.net.standard.DefaultHttpCaller;
import com.ralmetra.common.ResponseCallback;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class HttpCallerImpl implements HttpCaller {
    private static volatile HttpCaller instance = null;

    private HttpCallerImpl() {
    }

    public static HttpCaller getInstance() {
        // The unlocked null test skips locking once the instance exists. The locked test stops two
        // racing threads from creating a second instance.
        if (instance == null) {
            synchronized (DefaultHttpCaller.class) {
                if (instance == null) {
                    instance = new HttpCallerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> request(String url, Map<String, Object> params) {
        // Result of cL with 67, cast to an unparameterized Map.
        return (Map) JniLib1697611362.cL(this, url, params, 67);
    }

    @Override
    public void request(int tag, String url, Map<String, Object> params, Handler handler) {
        JniLib1697611362.cV(this, tag, url, params, handler, 68);
    }

    @Override
    public void request(int tag, String url, Map<String, Object> params, ResponseCallback callback) {
        JniLib1697611362.cV(this, tag, url, params, callback, 69);
    }
}
