/*
 * Receives pass-through messages from the Getui push SDK and forwards the usable ones to
 * PushReporter; every other callback does nothing. The payload bytes become a string, which
 * PushReporter parses to JSON. Only JSON with a non-empty "pushID" is wrapped in a GetuiMessage,
 * keyed by the task id, then in an Action tagged with the push-message type.
 */
package com.soldabex.safe.push.ge;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

import unnamed.Action;
import unnamed.GetuiMessage;
import unnamed.Logger;
import unnamed.PushReporter;

public class GeIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String type = "com.soldabex.safe.push_message";
        String taskid = msg.getTaskId();
        byte[] payload = msg.getPayload();
        // A message without a payload is dropped silently.
        if (payload != null) {
            try {
                // new String(payload) decodes with the platform default charset.
                JSONObject json = PushReporter.parseJson(new String(payload));
                String callback = json.optString("pushID");
                // optString yields an empty string when "pushID" is absent, so such messages end
                // here and are neither logged nor forwarded.
                if (TextUtils.isEmpty(callback)) {
                    return;
                }
                Logger.log("Getui", json.toString(2));
                // optInt yields 0 when "uuid" is missing or not numeric.
                int imgType = json.optInt("uuid");
                GetuiMessage message = new GetuiMessage(taskid);
                message.setPushId(callback);
                message.setJson(json);
                message.setUuid(imgType);
                Action vs = new Action(message);
                PushReporter.handleMessage(type, vs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        cmdMessage.getAction();
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
