/*
 * Builds a two-button dialog from its own layout, sizes it from ScreenUtil, and sends both buttons
 * through one shared click listener: cancel only closes the dialog, while login opens the login
 * screen and then finishes the hosting activity.
 */
package com.evromex.jsp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.util.ScreenUtil;

/**
 * Shown on the register screen when the phone number already belongs to a user; logging in
 * replaces the register screen with the login screen.
 */
public class ExistingUserDialog extends BaseDialog {
    /**
     * Used for inflation, sizing and the login click; it must be an Activity, because the login
     * branch casts it in order to finish the host.
     */
    private Context context;

    public ExistingUserDialog(Context context) {
        super(context);
        this.context = context;

        // The view is built in the constructor, so the dialog is complete before any caller can
        // show it.
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_existing_user_dialog, null);
        TextView cancelView = findView(dialogView, R.id.tv_existing_user_cancel);
        TextView loginView = findView(dialogView, R.id.tv_existing_user_login);

        ScreenUtil screenHelper = new ScreenUtil(context);
        int width = screenHelper.getScreenWidth() - screenHelper.dpToPx(67.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);

        cancelView.setOnClickListener(clickListener);
        loginView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click from a view other than these two ids is ignored.
            switch (v.getId()) {
                case R.id.tv_existing_user_cancel:
                    dismiss();
                    break;
                case R.id.tv_existing_user_login:
                    // The order is to start the new screen, close the dialog, then finish the
                    // host; the cast throws ClassCastException if the context is not an Activity.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    dismiss();
                    ((Activity) context).finish();
                    break;
            }
        }
    };
}
