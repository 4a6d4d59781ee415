/*
 * Shows the base web view activity unchanged except for one step: after super.onCreate, it hides
 * the close icon whenever the base class provides one.
 */
package com.quavarel.ccbpay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralmetra.ui.activity.CCBBaseWebViewActivity;

public class CCBH5CustomActivity extends CCBBaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView closeIView = this.getCloseIView();
        if (closeIView!=null) {
            closeIView.setVisibility(View.GONE);
        }

    }
}
