/*
 * Opens a page when the user taps a push notification: the notification's extra JSON carries a
 * "key" string, which is handed to ActionActivity as its "value" extra so that activity can choose
 * the screen.
 */
package com.evromex.jsp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evromex.jsp.ui.activity.ActionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点击极光推送的通知之后 打开相应的页面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Other push broadcasts reach this receiver as well; only the opened-notification action
        // starts an activity.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            Bundle bundle = intent.getExtras();
            String extrasValue = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extrasValue);
                String value = jsonObject.getString("key");
                Intent it = new Intent(context, ActionActivity.class);
                it.putExtra("value", value);
                // A receiver's context is not an activity, so the new-task flag is needed to start
                // one from here.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } catch (JSONException e) {
                // If the extras are not JSON or have no "key", the error is logged and the tap
                // opens nothing.
                e.printStackTrace();
            }
        }
    }
}
