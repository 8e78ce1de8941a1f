/*
 * Binds SafeProtectActivity's mContent to the image view in its layout and clears it on unbind,
 * which throws if called a second time.
 */
package com.evromex.jsp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;

public class SafeProtectActivity_ViewBinding implements Unbinder {
    private SafeProtectActivity target;

    public SafeProtectActivity_ViewBinding(SafeProtectActivity target, View source) {
        this.target = target;

        // The lookup throws an exception naming mContent if the id is missing or the view is not
        // an ImageView.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.safe_protect_content, "field 'mContent'", ImageView.class);
    }

    @Override
    public void unbind() {
        SafeProtectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
    }
}
