/*
 * Modal dialog built from a fixed layout. The message is set once in the constructor; the title
 * can be set afterwards.
 */
package com.ralmetra.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralmetra.R;

/**
 * A confirm dialog: a title, the message and cancel / confirm buttons, answered through OnResultListener.
 */
public class CloudDialog extends Dialog {

    /**
     * Gets the dialog itself and true for confirm, false for cancel.
     */
    public interface OnResultListener {
        void onResult(Dialog dialog, boolean confirmed);
    }

    /**
     * Kept as a field so setTitleText can change the title after construction.
     */
    private final TextView titleView;

    public CloudDialog(Context context, int theme, String content, final OnResultListener listener) {
        super(context, theme);
        // Must come before any findViewById call, which would otherwise find no views.
        setContentView(R.layout.cobp_kfpt_dialog);
        titleView = (TextView) findViewById(R.id.cobp_dialog_title);
        ((TextView) findViewById(R.id.cobp_dialog_content)).setText(content);
        // The clicks only report to the listener; nothing here dismisses the dialog, so the
        // listener has to.
        findViewById(R.id.cobp_dialog_confirm).setOnClickListener(v -> listener.onResult(this, true));
        findViewById(R.id.cobp_dialog_cancel).setOnClickListener(v -> listener.onResult(this, false));
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public CloudDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }
}
