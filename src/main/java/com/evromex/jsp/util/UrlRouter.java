package com.evromex.jsp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evromex.jsp.ui.activity.JspWebViewActivity;

public class UrlRouter {

    /**
     * @param title           html 顶部显示的标题
     * @param sharedTitle     分享时的标题
     * @param sharedImgUrl    分享时的图片链接
     */
    public static void openLink(Context context, String url, String title, String sharedTitle, String sharedImgUrl, String appPromotionUrl, boolean hideShare) {
        if (url.startsWith("https://") || url.startsWith("http://")) {
            Intent intent = new Intent(context, JspWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("detailUrl", url);
            intent.putExtra("sharedTitle", sharedTitle);
            intent.putExtra("sharedImgUrl", sharedImgUrl);
            intent.putExtra("appPromotionUrl", appPromotionUrl);
            // Every http or https link opened here is marked as coming from a banner, whoever the
            // caller is.
            intent.putExtra("from", "banner");
            intent.putExtra("hideShare", hideShare);
            context.startActivity(intent);
        } else if (url.startsWith("jsp://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
