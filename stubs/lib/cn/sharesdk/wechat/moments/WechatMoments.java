// Stand-in for ShareSDK's WechatMoments platform (微信朋友圈; ShareSDK is served by no registry here): only its NAME.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
