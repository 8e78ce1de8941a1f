/*
 * Sends POST requests through an async HTTP client, adding device and app fields to every request,
 * and builds the same fields as a query string for URLs. Each post first builds a fresh client
 * with a 20-second timeout and a persistent cookie store. It then rewrites the address through
 * serverUrl, so a jsp.server system property redirects every request. The static client field
 * holds the latest client, and cancelAllRequests acts on that client.
 */
package com.evromex.jsp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evromex.jsp.application.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class HttpUtil {

    private static AsyncHttpClient client; //创建实例网络访问对象


    /**
     * 向服务器发出Post请求
     */
    public static void postWithCommonParams(String url, AsyncHttpResponseHandler handler) {
        initClient();
        RequestParams params = new RequestParams();
        addCommonParams(params);
        client.post(serverUrl(url), params, handler);
    }

    /**
     * 获取图形验证码（与其它请求共用 cookie，验证码才对得上会话）
     */
    public static void getImgCode(String url, AsyncHttpResponseHandler handler) {
        postWithCommonParams(url, handler);
    }

    public static void postWithParams(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        initClient();
        // Adds the common fields into the caller's params object, replacing any entries of the
        // same name that the caller set.
        addCommonParams(params);
        client.post(serverUrl(url), params, handler);
    }

    /**
     * 设置了 jsp.server（如 http://127.0.0.1:8080）时，把地址的协议和主机换成它
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("jsp.server");
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static void addCommonParams(RequestParams params) {
        params.put("exClientBrand", android.os.Build.BRAND + "_" + android.os.Build.MODEL);
        params.put("exClientOsVersion", android.os.Build.VERSION.RELEASE);
        params.put("exClientAppVersion", "3.1.2");
        params.put("equipmentNo", DeviceUtil.getDeviceId(MyApplication.getInstance()));
        params.put("os", "1");
        // The channle value is the UMENG_CHANNEL manifest meta-data, and it is null when that
        // entry is absent.
        params.put("channle", getMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
    }


    private static void initClient() {
        // The arguments turn off the missing-response workaround and set port 80 for http and port
        // 443 for https.
        client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(20 * 1000); //设置链接超时
        // PersistentCookieStore needs the application Context, so a post made before
        // MyApplication.onCreate has set the instance fails here.
        PersistentCookieStore prefs = new PersistentCookieStore(MyApplication.getInstance());
        client.setCookieStore(prefs);
    }

    /**
     * Starts with "&" so that it can be appended to a URL that already has a query;
     * getCommonUrlQuery starts with "?" for a URL without one. Neither includes the channel field.
     */
    public static String getCommonQuery() {
        return String.format("&exClientBrand=%s_%s&exClientOsVersion=%s&exClientAppVersion=%s&equipmentNo=%s&os=1", android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, "3.1.2", DeviceUtil.getDeviceId(MyApplication.getInstance()));
    }

    public static String getCommonUrlQuery() {
        return String.format("?exClientBrand=%s_%s&exClientOsVersion=%s&exClientAppVersion=%s&equipmentNo=%s&os=1", android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, "3.1.2", DeviceUtil.getDeviceId(MyApplication.getInstance()));
    }

    public static void cancelAllRequests() {
        // Before the first request there is no client and nothing to cancel.
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    public static void markMessageRead(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        String url = "https://www.app.example/app/changemessageread.htm";
        HttpUtil.postWithParams(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 refreshes the account; other success codes and all failures are
                // ignored.
                if (statusCode == 200) {
                    MyApplication.getInstance().sendBroadcast(new Intent("refresh_account"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private static String getMetaData(Context mContext, String key) {  //读取 manifest 中的 meta-data 值

        // Returns null for a missing context or key, a missing package entry, or an absent
        // meta-data bundle.
        if (mContext == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
