// Stand-in for the weex environment of the uni-app runtime (host program).
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    /** Set by the host when its application starts. */
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
