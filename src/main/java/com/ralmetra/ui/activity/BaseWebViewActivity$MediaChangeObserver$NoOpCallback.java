package com.ralmetra.ui.activity;

import com.ralmetra.feature.common.listener.ResultListener;
import com.fort.andJni.JniLib1697611362;

/**
 * Used where a ResultListener is required but the result is not needed. onResult deliberately
 * ignores its argument.
 */
class BaseWebViewActivity$MediaChangeObserver$NoOpCallback implements ResultListener {
    BaseWebViewActivity.MediaChangeObserver observer;

    BaseWebViewActivity$MediaChangeObserver$NoOpCallback(BaseWebViewActivity.MediaChangeObserver mediaChangeObserver) {
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = mediaChangeObserver;
        args[2] = 215;
        JniLib1697611362.cV(args);
    }

    @Override
    public void onResult(String result) {
    }
}
