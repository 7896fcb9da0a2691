/*
 * Receives callbacks from WeChat through the ShareSDK handler activity. A message request brings
 * this app to the front with its launcher intent. A show request that carries an app extension
 * object shows that object's extra info as a short toast.
 */
package com.soldabex.safe.share.platform.wechat;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信的回调
 */
public class WXEntryActivity extends WechatHandlerActivity {


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().
                getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj =
                    (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
