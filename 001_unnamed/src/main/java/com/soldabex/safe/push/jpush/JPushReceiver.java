/*
 * Turns JPush broadcasts into Action objects for PushReporter. Custom-message broadcasts take a
 * JSON path like the Getui service and are tagged as push messages. Every other broadcast action
 * is forwarded as a push notification with uuid -1, without parsing or a pushID check. Broadcasts
 * without extras are dropped.
 */
package com.soldabex.safe.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.Action;
import unnamed.JpushMessage;
import unnamed.Logger;
import unnamed.PushReporter;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Default type, kept only by the else branch; the message branch overwrites it.
        String type = "com.soldabex.safe.push_notification";
        String action = intent.getAction();
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            type = "com.soldabex.safe.push_message";
            try {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // A missing or empty message string ends processing before any parsing.
                if (message == null || message.length() == 0) {
                    return;
                }
                JSONObject json = PushReporter.parseJson(message);
                String callback = json.optString("pushID");
                // As with Getui, a message without a non-empty "pushID" is dropped.
                if (TextUtils.isEmpty(callback)) {
                    return;
                }
                Logger.log("Jpush", json.toString(2));
                int imgType = json.optInt("uuid");
                JpushMessage m = new JpushMessage(bundle);
                m.setJson(json);
                m.setPushId(callback);
                m.setUuid(imgType);
                Action vs = new Action(m);
                PushReporter.handleMessage(type, vs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JpushMessage m = new JpushMessage(bundle);
                // -1 sets notifications apart from messages, whose uuid is 0 when the JSON lacks a
                // numeric "uuid".
                m.setUuid(-1);
                Action vs = new Action(m);
                PushReporter.handleMessage(type, vs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
