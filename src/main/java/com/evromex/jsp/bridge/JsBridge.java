/*
 * Exposes methods that page script in a web view can call. It answers those calls by broadcasting
 * intents, starting or finishing the hosting activity, storing sign-in data and showing a share
 * popup. The Context passed in must be an Activity, because the constructor casts it. setData
 * stores the share fields and the default address that shareUrl and getUserInfo read, so it should
 * run before the page can call them. Overlay broadcasts come in pairs: show_overlay goes out
 * before a popup opens, and hide_overlay goes out when the popup is dismissed.
 */
package com.evromex.jsp.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evromex.jsp.R;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.ui.activity.CreateLockPatternActivity;
import com.evromex.jsp.ui.activity.InviteRecordActivity;
import com.evromex.jsp.ui.popupwindow.SharePopupWindow;

import java.util.Date;

public class JsBridge {

    private Context context;
    private Activity activity;
    private String source;

    private String shareTitle;
    private String defaultUrl;
    private String shareImgUrl;
    private String shareContent;
    private String shareUrl;

    public JsBridge(Context context, String source) {
        this.context = context;
        activity = (Activity) context;
        this.source = source;
    }

    @JavascriptInterface
    public void successFinish() {
        // Order matters. The auto-invest broadcast and the account refresh go out before the
        // activity finishes, and a register flow starts the lock-pattern screen before this screen
        // closes.
        if (TextUtils.equals(source, "openAutoInvest")) {
            context.sendBroadcast(new Intent("auto_invest_on"));
        }
        context.sendBroadcast(new Intent("refresh_account"));
        if (TextUtils.equals(source, "register")) {
            Intent intent = new Intent(activity, CreateLockPatternActivity.class);
            intent.putExtra("from", "register");
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @JavascriptInterface
    public void failFinish() {
        activity.finish();
    }

    public void setData(String shareTitle, String url, String shareImgUrl, String shareContent, String shareUrl) {
        this.shareTitle = shareTitle;
        this.defaultUrl = url;
        this.shareImgUrl = shareImgUrl;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @JavascriptInterface
    public void shareUrl() {
        String phone = (String) PrefsUtil.getValue(context, "current_user_phone", "");
        String url;
        if (TextUtils.isEmpty(shareUrl)) {
            url = defaultUrl;
        } else {
            String shareTime = String.valueOf(new Date().getTime());
            url = String.format("%s?inviteNum=%s&shareTime=%s&shared=true", shareUrl, phone, shareTime);
        }
        context.sendBroadcast(new Intent("show_overlay"));
        showSharePopup(shareTitle, url, shareImgUrl, shareContent);
    }

    // Page script calls come on the WebView's own thread; the popup is made and shown on the UI thread.
    private void showSharePopup(final String shareText, final String url, final String shareTitle, final String shareImageUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharePopupWindow popupWindow = new SharePopupWindow(activity, shareText, url, shareTitle, shareImageUrl);
                // Dismissing the popup sends hide_overlay, which closes the overlay opened by the
                // caller's show_overlay.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        context.sendBroadcast(new Intent("hide_overlay"));
                    }
                });
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @JavascriptInterface
    public void shareUrlWithParams(String shareImgUrl, String shareTitle, String url, String shareContent) {
        String phone = (String) PrefsUtil.getValue(context, "current_user_phone", "");
        if (!TextUtils.isEmpty(url)) {
            String shareTime = String.valueOf(new Date().getTime());
            if (url.contains("?")) {
                url = String.format("%s&inviteNum=%s&shareTime=%s&shared=true", url, phone, shareTime);
            } else {
                url = String.format("%s?inviteNum=%s&shareTime=%s&shared=true", url, phone, shareTime);
            }
            context.sendBroadcast(new Intent("show_overlay"));
            showSharePopup(shareContent, url, shareTitle, shareImgUrl);
        }
    }

    // Only a page on the host of the page this screen opened may sign in; a page of another host that a link led to
    // may not. The web view's address is read on the UI thread.
    @JavascriptInterface
    public void getUserInfo(final String phone, final String pwd) {
        // Both values must be non-empty. The host check uses defaultUrl from setData and needs a
        // web view with id wv_activity_detail in the activity's layout.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView webView = (WebView) activity.findViewById(R.id.wv_activity_detail);
                    if (TextUtils.equals(Uri.parse(webView.getUrl()).getHost(), Uri.parse(defaultUrl).getHost())) {
                        PrefsUtil.putValue(context, "current_user_phone", phone);
                        PrefsUtil.putValue(context, "current_user_pwd", pwd);
                        context.sendBroadcast(new Intent("log_in"));
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void gotoInviteRecord() {
        String phone = (String) PrefsUtil.getValue(context, "current_user_phone", "");
        // A toast needs a thread with a looper, so the sign-in prompt is shown on the UI thread.
        // When a phone is stored, the invite record screen opens directly.
        if (TextUtils.isEmpty(phone)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "\u8bf7\u60a8\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Intent intent = new Intent(activity, InviteRecordActivity.class);
            context.startActivity(intent);
        }
    }
}
