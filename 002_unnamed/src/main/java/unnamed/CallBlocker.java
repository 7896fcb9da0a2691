/*
 * Decides whether an incoming number is blocked and logs each blocked call to the current activity
 * record. blockCall runs the same guard chain as the other blockers, plus the scene's call
 * whitelist. Logging is deferred to a handler on the main thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

/**
 * 通讯拦截
 */
class CallBlocker implements OffTimeApi.Blocker {
    /**
     * Handler on the main looper. A message with what 1 carries the record in obj and the number
     * and block time in its data bundle.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                InstalledAppScanner activityRecord = (InstalledAppScanner) msg.obj;
                Bundle bundle = msg.getData();
                // The defaults cover a bundle missing either key: an empty number, and the time
                // the message is handled.
                String number = bundle.getString("number", "");
                long time = bundle.getLong("time", System.currentTimeMillis());
                BlockItem.BlockCall item = new BlockItem.BlockCall();
                item.setPhoneNumber(number);
                item.setTime(time);

                activityRecord.addBlockCall(item);
            }
        }
    };

    @Override
    public int compareTo(Object r) {
        return comparePriority((OffTimeApi.Blocker) r);
    }

    @Override
    public boolean isBlock(Object obj) {
        return blockCall((String) obj);
    }

    public boolean blockCall(String number) {
        if (!OffTimeServices.get().isOffTiming()) {
            return false;
        }

        SceneConfig scene = OffTimeServices.get().getScene().getCurrent();
        if (scene == null) {
            return false;
        }

        InstalledAppScanner activityRecord = OffTimeServices.get().getActivityLog().getCurrent();
        if (activityRecord == null) {
            return false;
        }

        if (!scene.isBlockCall()) {
            return false;
        }

        List<String> whitelist = scene.getCallWhitelist();
        if (whitelist.contains(number)) {
            return false;
        }

        // Any pending what-1 message is dropped before a new one is queued, so several blocks
        // within 500 ms log only the last one. A single call is logged 500 ms after it is blocked.
        messageHandler.removeMessages(1);
        Message msg = messageHandler.obtainMessage(1);
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("number", number);
        bundle.putLong("time", System.currentTimeMillis());
        msg.setData(bundle);
        msg.obj = activityRecord;
        messageHandler.sendMessageDelayed(msg, 500);

        // Returns true at once; the caller does not wait for the logging.
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public int comparePriority(OffTimeApi.Blocker r) {
        return getPriority() - r.getPriority();
    }
}
