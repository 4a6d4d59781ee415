package com.ralmetra.ui.activity;

import android.view.View;

import com.fort.andJni.JniLib1697611362;

/**
 * The listener state and click handling run in the native library under ids 211 and 210.
 */
class BaseWebViewActivity$ControlClickListener implements View.OnClickListener {
    BaseWebViewActivity activity;

    BaseWebViewActivity$ControlClickListener(BaseWebViewActivity baseWebViewActivity) {
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = baseWebViewActivity;
        args[2] = 211;
        JniLib1697611362.cV(args);
    }

    @Override
    public void onClick(View view) {
        JniLib1697611362.cV(this, view, 210);
    }
}
