// Stands in for MobSDK / ShareSDK (com.mob, cn.sharesdk.wechat.utils): the activity WeChat starts; it reads the request from the
// start intent (command type 3 = get message, 4 = show message, with the message's extInfo) and calls the matching method.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";
    public static final String EXTRA_TITLE = "_wxobject_title";
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = intent.getStringExtra(EXTRA_TITLE);
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        if (extInfo != null) {
            msg.mediaObject = new WXAppExtendObject(extInfo, null);
        }
        int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
        if (type == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(msg);
        } else if (type == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(msg);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
