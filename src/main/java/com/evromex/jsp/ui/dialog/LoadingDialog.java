package com.evromex.jsp.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.evromex.jsp.R;

/**
 * Small spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    /**
     * The theme is passed straight through. The layout is set here, so show() needs no further
     * setup.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_loading_dialog);
    }
}
