// Stand-in for the uni-app runtime's page instance (host program).
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;
import java.util.function.BiConsumer;

public class UniSDKInstance {
    private final Context context;
    private BiConsumer<String, Map<String, Object>> eventListener;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The host's receiver of the events that components fire to the page's script. */
    public void setEventListener(BiConsumer<String, Map<String, Object>> eventListener) {
        this.eventListener = eventListener;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (eventListener != null) {
            eventListener.accept(type, params);
        }
    }
}
