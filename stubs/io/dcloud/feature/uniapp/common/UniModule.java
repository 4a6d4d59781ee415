// Stand-in for the uni-app runtime's module base class (host program).
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    /** Set by the runtime when it creates the module. */
    public UniSDKInstance mUniSDKInstance;
}
