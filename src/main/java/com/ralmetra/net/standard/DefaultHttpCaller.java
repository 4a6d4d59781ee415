/*
 * HttpCaller whose getInstance builds one shared instance on demand. Its constructor is public,
 * though, so code can also create separate instances directly. Each constructor call passes this
 * and 73 to cV. The synchronous request returns a Map from cL. The tagged forms return nothing and
 * pass a Handler or ResponseCallback, through cV with 71 and 72.
 */
package com.ralmetra.net.standard;

import android.os.Handler;

import com.ralmetra.common.ResponseCallback;
import com.ralmetra.net.http.HttpCaller;
import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public class DefaultHttpCaller implements HttpCaller {

    /**
     * volatile so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile HttpCaller instance = null;

    public DefaultHttpCaller() {
        JniLib1697611362.cV(this, 73);
    }

    public static HttpCaller getInstance() {
        if (instance == null) {
            synchronized (DefaultHttpCaller.class) {
                if (instance == null) {
                    instance = new DefaultHttpCaller();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, Object> request(String url, Map<String, Object> params) {
        // Result of cL with 70, cast to an unparameterized Map.
        return (Map) JniLib1697611362.cL(this, url, params, 70);
    }

    @Override
    public void request(int tag, String url, Map<String, Object> params, Handler handler) {
        JniLib1697611362.cV(this, tag, url, params, handler, 71);
    }

    @Override
    public void request(int tag, String url, Map<String, Object> params, ResponseCallback callback) {
        JniLib1697611362.cV(this, tag, url, params, callback, 72);
    }
}
