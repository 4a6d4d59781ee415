/*
 * Web view activity whose onCreate passes itself and the saved state to JniLib1697611362.cV and
 * does nothing else.
 */
package com.ralmetra.ui.activity;

import android.os.Bundle;

import com.fort.andJni.JniLib1697611362;

public class CCBBaseWebViewActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1697611362.cV(this, savedInstanceState, 233);
    }

}
