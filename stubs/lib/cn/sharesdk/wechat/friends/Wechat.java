// Stand-in for ShareSDK's Wechat platform (微信好友; ShareSDK is served by no registry here): only its NAME.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
