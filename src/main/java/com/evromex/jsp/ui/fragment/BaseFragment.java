/*
 * Base for the app's fragments. It creates a loading dialog once the host activity exists, offers
 * helpers for views and toasts that tolerate null, adds slide animations to activity starts, and
 * styles the title bar and status bar. Several helpers call getActivity() directly, so they need
 * the fragment to be attached.
 */
package com.evromex.jsp.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.dialog.LoadingDialog;
import com.evromex.jsp.util.StatusBarUtil;
import com.evromex.jsp.util.UserInfoUtil;

public class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadingDialog stays null until this runs, so dismissLoading must not be called earlier.
        loadingDialog = new LoadingDialog(getActivity(), R.style.loadingDialog);
    }

    /**
     * The return type is inferred from the caller, so a wrong target type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(View view, int viewId) {
        return view.findViewById(viewId);
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void showToast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The slide transition applies to this start only; getActivity() must be non-null here.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startActivityFromBottom(Intent intent) {

        super.startActivity(intent);

        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    /**
     * 用户是否登陆
     */
    public boolean isLoggedIn() {
        // Logged in means a non-empty phone number is stored for the current user; null and empty
        // both count as logged out.
        return !TextUtils.isEmpty(UserInfoUtil.getCurrentUserPhone(getContext()));
    }

    public void dismissLoading() {
        // Skips dismissal when the activity is destroyed, finishing or absent.
        if (isActivityAlive()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 用于检查Activity是否有效
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityAlive() {

        Activity activity = getActivity();

        if (activity != null) {
            // isDestroyed needs API 17, which the TargetApi annotation marks.
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        // A detached fragment with no activity is not alive.
        return false;
    }

    public void applyTitleStyle(RelativeLayout root, TextView title, boolean isDarkStatus, int color) {

        // With isDarkStatus false, the method does nothing.
        if (isDarkStatus) {
            if (root != null) {
                root.setBackgroundColor(color);
            }
            if (title != null) {
                title.setTextColor(Color.parseColor("#333333"));
            }

            Window window = getActivity().getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0+
                // This sets the whole system UI visibility value, so any other flags on the decor
                // view are replaced; the flag gives dark status bar icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Status bar color can only be set from API 21.
                window.setStatusBarColor(color);
            }

            StatusBarUtil.setMiuiStatusBarDark(window, true);
            StatusBarUtil.setMeizuStatusBarDark(window, true);
        }
    }
}
