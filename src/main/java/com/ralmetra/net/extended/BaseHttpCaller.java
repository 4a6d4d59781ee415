/*
 * Abstract HttpCaller whose constructor passes this and 74 to cV. Every subclass instance runs it
 * first.
 */
package com.ralmetra.net.extended;

import com.ralmetra.net.http.HttpCaller;
import com.fort.andJni.JniLib1697611362;

public abstract class BaseHttpCaller implements HttpCaller {
    public BaseHttpCaller() {
        JniLib1697611362.cV(this, 74);
    }
}
