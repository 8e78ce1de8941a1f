// Stand-in for ShareSDK's QQ platform (QQ; ShareSDK is served by no registry here): only its NAME.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
