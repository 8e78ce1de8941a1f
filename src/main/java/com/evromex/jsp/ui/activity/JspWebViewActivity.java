/*
 * Loads a page from the intent's detailUrl into a JspWebView, shows a loading dialog while pages
 * load and exposes a JsBridge to the page as JsInterface. Before loading, it builds a share link
 * that carries the stored phone number and passes the title, share data and appPromotionUrl to the
 * bridge. It also copies one cookie from the HTTP client's persistent store into the WebView's
 * cookie manager. A share button opens a bottom popup over a dimming overlay, and a broadcast
 * receiver lets other components close the screen or show and hide that overlay.
 */
package com.evromex.jsp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evromex.jsp.R;
import com.evromex.jsp.bridge.JsBridge;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.ui.popupwindow.SharePopupWindow;
import com.evromex.jsp.ui.view.JspWebView;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * WebView
 */
public class JspWebViewActivity extends BaseActivity {

    private JspWebView webView;
    private String title;
    private String url;
    private String sharedTitle;
    private String sharedImageUrl;
    private ImageView shareButton;
    private String shareUrl;

    private View overlayView;
    private WebViewReceiver receiver;
    private boolean hideShare;
    /**
     * Compared with "banner" in loadWebUrl and onResume, and also passed to the JsBridge.
     */
    private String from;
    /**
     * The URL actually loaded; it differs from url only for banner pages, which get a phoneNum
     * query appended.
     */
    private String loadedUrl;
    private String appPromotionUrl;
    private JsBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsp_webview);
        Intent it = getIntent();
        url = it.getStringExtra("detailUrl");
        title = it.getStringExtra("title");
        sharedTitle = it.getStringExtra("sharedTitle");
        sharedImageUrl = it.getStringExtra("sharedImgUrl");
        hideShare = it.getBooleanExtra("hideShare", false);
        from = it.getStringExtra("from");
        appPromotionUrl=it.getStringExtra("appPromotionUrl");
        // Order matters: setupWebView creates the bridge that loadWebUrl calls setData on, and
        // both need the views bound first.
        bindViews();
        setupWebView();
        setupHeader(true, -1);
        loadWebUrl();
        receiver = new WebViewReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("webview_finish");
        filter.addAction("show_overlay");
        filter.addAction("hide_overlay");
        // Registered here and unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    private void setupWebView() {
        initBackButton();

        if (!hideShare) {
            setupShareButton();
        }
        // A non-empty share title takes precedence over the plain title in the header.
        setTitleText(TextUtils.isEmpty(sharedTitle) ? title : sharedTitle);
        webView.setCallback(new JspWebView.WebViewCallback() {
            @Override
            public void onPageStarted() {
                setLoadingCancelable(true);
                showLoading();
            }

            @Override
            public void onPageFinished() {
                hideLoading();
            }
        });
        bridge = new JsBridge(this, from);
        // Pages reach the bridge's methods through the JavaScript name JsInterface; loadWebUrl
        // fills in the bridge's data.
        webView.addJavascriptInterface(bridge, "JsInterface");
    }

    private void loadWebUrl() {
        // A missing phone reads as an empty string, which gives a query such as "?phoneNum=" with
        // no value.
        String phone = (String) PrefsUtil.getValue(this, "current_user_phone", "");
        if (TextUtils.equals(from, "banner")) {
            // Example: url "u" and phone "123" give "u?phoneNum=123".
            loadedUrl = String.format("%s?phoneNum=%s", url, phone);
        } else {
            loadedUrl = url;
        }
        // Built from url rather than loadedUrl, whatever the origin; with phone "123" it is
        // "u?phoneNum=123&inviteNum=123&shared=true".
        shareUrl = String.format("%s?phoneNum=%s&inviteNum=%s&shared=true", url, phone, phone);
        bridge.setData(title, shareUrl, sharedTitle, sharedImageUrl, appPromotionUrl);
        if (loadedUrl != null) {
            // createInstance must run before CookieSyncManager.getInstance, which the sync below
            // calls.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            // All WebView cookies are cleared first, so only the cookie copied below is present
            // when the page loads.
            cookieManager.removeAllCookie();
            PersistentCookieStore cookieStore = new PersistentCookieStore(this);
            List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null && cookies.size() > 0) {
                // Only the first stored cookie is copied, rendered as a Set-Cookie style string
                // with its expiry, path and domain.
                Cookie cookie = cookies.get(0);
                String cookieStr = cookie.getName() + "=" + cookie.getValue() + "; Expires=" + cookie.getExpiryDate() + "; Path=" + cookie.getPath() + "; Domain=" + cookie.getDomain();
                cookieManager.setCookie(loadedUrl, cookieStr);
                cookieManager.setAcceptCookie(true);
                CookieSyncManager.getInstance().sync();
            }
            // Loaded whether or not a cookie was stored.
            webView.loadUrl(loadedUrl);
        }
    }

    private void setupShareButton() {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown before the popup and hidden again by the popup's dismiss
                // listener.
                overlayView.setVisibility(View.VISIBLE);
                showSharePopup();
            }
        });
    }

    private void showSharePopup() {
        SharePopupWindow popup = new SharePopupWindow(this, title, shareUrl, sharedTitle, sharedImageUrl);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                overlayView.setVisibility(View.GONE);
            }
        });
        // Shown in the share button's window at the bottom centre, with no offset.
        popup.showAtLocation(shareButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void bindViews() {
        webView = findView(R.id.wv_activity_detail);
        shareButton = findView(R.id.iv_title_right);
        overlayView = findView(R.id.overlay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first one right after onCreate, so banner pages load
        // again with whatever phone is stored at that moment.
        if (TextUtils.equals(from, "banner")) {
            loadWebUrl();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    class WebViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The three actions are tested independently; a broadcast carries one action, so at
            // most one branch runs.
            if (TextUtils.equals(action, "webview_finish")) {
                JspWebViewActivity.this.finish();
            }
            if (TextUtils.equals(action, "show_overlay")) {
                overlayView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(action, "hide_overlay")) {
                overlayView.setVisibility(View.GONE);
            }
        }
    }
}
