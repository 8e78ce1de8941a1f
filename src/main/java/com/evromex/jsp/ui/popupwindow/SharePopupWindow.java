/*
 * Provides a bottom-sliding sheet with four share targets that sends a title, text, link and image
 * through ShareSDK. One constructor takes the content and falls back to a fixed title and image
 * when those are empty. The other builds fixed invitation content whose link carries the stored
 * phone of the current user. Each tap builds fresh share parameters, fills the fields that
 * platform uses, calls share and then dismisses the sheet. The fields are read only when a view is
 * clicked, so they can be set after setUp.
 */
package com.evromex.jsp.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evromex.jsp.R;
import com.evromex.jsp.util.PrefsUtil;

public class SharePopupWindow extends PopupWindow {
    private Context context;

    //视图
    private TextView wechatView, momentsView, weiboView, qqView;

    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private String shareImageUrl;

    /**
     * shareText and shareUrl are stored exactly as given, including null. Only the title and image
     * URL get defaults.
     */
    public SharePopupWindow(Context context, String shareText, String shareUrl, String shareTitle,
                            String shareImageUrl) {
        this.context = context;
        setUp();
        ShareSDK.initSDK(this.context);
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        // TextUtils.isEmpty is true for both null and "", so either one selects the default title.
        this.shareTitle = TextUtils.isEmpty(shareTitle) ? "易投" : shareTitle;
        this.shareImageUrl = TextUtils.isEmpty(shareImageUrl) ?
                "https://www.app.example/styles/new_images_2016_09/logo_app.png"
                : shareImageUrl;
    }

    public SharePopupWindow(Context context) {
        this.context = context;
        setUp();
        ShareSDK.initSDK(this.context);
        // The phone value defaults to "" when nothing is stored under "current_user_phone", which
        // leaves the link ending in "phone=".
        this.shareUrl = "https://www.app.example/anon/wapinvestorsOpen?phone=" + PrefsUtil.getValue(this.context,
                "current_user_phone", "");
        this.shareText = "易投，打今天的算盘，享明天的收益！";
        this.shareTitle = "易投";
        this.shareImageUrl = "https://www.app.example/styles/new_images_2016_09/logo_app.png";
    }

    private void setUp() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share,
                null);
        bindViews(contentView);
        bindClickListeners();
        setContentView(contentView);
        // The sheet spans the full width, and its height follows the inflated content.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomInOut);
        // A focusable popup takes key and touch input away from the window beneath while it is
        // shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void bindClickListeners() {
        wechatView.setOnClickListener(clickListener);
        momentsView.setOnClickListener(clickListener);
        weiboView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
    }

    /**
     * A new ShareParams is created on every click, so values set for one platform never carry over
     * to another. dismiss runs after any click, including an id that matches no case.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Platform.ShareParams params = new Platform.ShareParams();
            switch (v.getId()) {
                case R.id.tv_share_wechat:
                    shareToWechat(params);
                    break;

                case R.id.tv_share_moments:
                    shareToMoments(params);
                    break;
                case R.id.tv_share_weibo:
                    shareToWeibo(params);
                    break;

                case R.id.tv_share_qq:
                    shareToQq(params);
                    break;

            }
            dismiss();
        }
    };

    /**
     * 分享到qq
     */
    private void shareToQq(Platform.ShareParams params) {
        // For QQ, the link goes in as the title URL instead of a separate page URL.
        params.setTitle(shareTitle);
        params.setTitleUrl(shareUrl); // 标题的超链接
        params.setImageUrl(shareImageUrl);
        params.setText(shareText);
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.share(params);
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo(Platform.ShareParams params) {
        // Weibo gets no separate link field here, so the URL is concatenated to the text with no
        // separator: text "A" and URL "B" give "AB".
        params.setText(shareText + shareUrl);
        params.setImageUrl(shareImageUrl);
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        plat.share(params);
    }

    /**
     * 分享到朋友圈
     */
    private void shareToMoments(Platform.ShareParams params) {
        // Unlike the WeChat friends branch, Moments uses shareText as the title, so shareTitle is
        // never used here.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareText);
        params.setUrl(shareUrl);
        params.setImageUrl(shareImageUrl);
        params.setText(shareText);
        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
        plat.share(params);
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat(Platform.ShareParams params) {
        // This branch sends a webpage card whose title is shareTitle and whose link is shareUrl.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareTitle);
        params.setUrl(shareUrl);
        params.setImageUrl(shareImageUrl);
        params.setText(shareText);
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.share(params);
    }

    /**
     * Look for a child view with the given id. If this view has the given id,
     * return this view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findChild(View container, int id) {
        return (T) container.findViewById(id);
    }

    /**
     * Any id missing from the layout leaves its field null, and bindClickListeners then fails on
     * it.
     */
    private void bindViews(View container) {
        wechatView = findChild(container, R.id.tv_share_wechat);
        momentsView = findChild(container, R.id.tv_share_moments);
        weiboView = findChild(container, R.id.tv_share_weibo);
        qqView = findChild(container, R.id.tv_share_qq);
    }
}
