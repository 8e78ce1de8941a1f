// Stand-in for ShareSDK's ShareSDK entry point (ShareSDK is served by no registry here).
// No share service is reached: every platform name gets a Platform that takes the share.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
