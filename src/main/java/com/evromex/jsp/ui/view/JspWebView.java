/*
 * WebView preset for in-app pages, with JavaScript and DOM storage on and a wide viewport fitted
 * to the screen. Its client keeps http and https links inside the view and hands any other scheme
 * to UrlRouter. Page start and finish are forwarded to an optional WebViewCallback, and loads that
 * hit a certificate error are cancelled.
 */
package com.evromex.jsp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evromex.jsp.util.UrlRouter;

public class JspWebView extends WebView {

    private Context context;
    private WebViewCallback callback;

    public interface WebViewCallback {
        void onPageStarted();
        void onPageFinished();
    }

    public JspWebView(Context context) {
        super(context);
        this.context = context;
        configureWebView();
    }

    public JspWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configureWebView();
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        // Mixed-content modes exist only from API 21; compatibility mode lets some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    UrlRouter.openLink(context, url, null, null, null, null, true);
                }
                // Returning true for every URL means the view never navigates on its own; http and
                // https pages load only through the loadUrl call above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any SSL error stops the load instead of showing the page.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (callback != null) {
                    callback.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished();
                }
            }
        });
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        // With overview mode below, pages are laid out at their viewport width and then zoomed out
        // to fit the screen.
        getSettings().setUseWideViewPort(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);

    }
}
