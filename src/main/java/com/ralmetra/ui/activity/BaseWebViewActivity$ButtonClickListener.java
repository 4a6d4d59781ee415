package com.ralmetra.ui.activity;

import android.view.View;

import com.fort.andJni.JniLib1697611362;

/**
 * The listener state and click handling run in the native library under ids 214 and 213.
 */
class BaseWebViewActivity$ButtonClickListener implements View.OnClickListener {
    BaseWebViewActivity activity;

    BaseWebViewActivity$ButtonClickListener(BaseWebViewActivity baseWebViewActivity) {
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = baseWebViewActivity;
        args[2] = 214;
        JniLib1697611362.cV(args);
    }

    @Override
    public void onClick(View view) {
        JniLib1697611362.cV(this, view, 213);
    }
}
