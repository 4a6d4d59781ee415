// Stand-in for the uni-app runtime's native component base class (host program).
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

import java.util.Map;

public abstract class UniComponent<T extends View> {
    private final UniSDKInstance instance;
    private final AbsVContainer parent;
    private final AbsComponentData componentData;
    private T hostView;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, int type, AbsComponentData componentData) {
        this(instance, parent, componentData);
    }

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData componentData) {
        this.instance = instance;
        this.parent = parent;
        this.componentData = componentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** Creates the host view on first use and keeps it until the activity is destroyed. */
    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(getUniInstance().getContext());
        }
        return hostView;
    }

    public UniSDKInstance getUniInstance() {
        return instance;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        instance.fireEvent(type, params);
    }

    /** True when the component handled the back key itself. */
    public boolean onActivityBack() {
        return false;
    }

    public void onActivityDestroy() {
        hostView = null;
    }
}
