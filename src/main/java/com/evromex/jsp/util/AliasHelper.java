/*
 * Registers a JPush alias for this install once per alias string. setAlias checks a stored flag
 * and queues a message, the handler makes the JPush call, and the callback either records success
 * under "is_alias_set" plus the alias or queues the same message again on code 6002. The handler
 * and callback refer to each other, which works because each reads the other's field only when a
 * message or result arrives.
 */
package com.evromex.jsp.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evromex.jsp.application.MyApplication;

import java.util.Set;

public class AliasHelper {

    @SuppressLint("HandlerLeak")
    private static final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shared by setAlias and the retry path; msg.obj carries the alias String.
                case 1001:
                    //调用JPush API设置Alias
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), (String) msg.obj, null, aliasCallback);
                    break;
            }
        }
    };

    private static final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    PrefsUtil.putValue(MyApplication.getInstance(), "is_alias_set" + alias, true);
                    break;
                case 6002:
                    // retry after a timeout
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;
                default:
                    break;
            }
        }
    };

    public static void setAlias(String alias) {
        //检查该别名是否已经配置（TAliasCallback 回调）
        boolean is_alias_set = (boolean) PrefsUtil.getValue(MyApplication.getInstance(), "is_alias_set" + alias, false);
        // A null or empty alias is ignored, and so is an alias already confirmed; an alias still
        // waiting for its callback can be queued twice.
        if (!TextUtils.isEmpty(alias) && !is_alias_set) {
            aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, alias));
        }
    }

}
