/*
 * Builds a title-less dialog from the sign-gift layout and sizes it in the constructor; it takes
 * no data and wires no buttons.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class SignGiftDialog extends BaseDialog {

    private Context context;
    private ScreenUtil screenHelper;

    public SignGiftDialog(Context context) {
        super(context);
        this.context = context;
        this.screenHelper = new ScreenUtil(this.context);
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_gift_dialog, null);


        // Width is getScreenWidth() less dpToPx(68), so the dialog leaves that margin across the
        // screen; height wraps the content.
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(68);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(view, lp);

    }
}
