// Stand-in for ShareSDK's SinaWeibo platform (新浪微博; ShareSDK is served by no registry here): only its NAME.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
