// Hands a received push to both buses (001 ControlBus handlers, 002 DefaultMessageBus listeners) on the main thread, once per pushID.
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushReporter {

    private PushReporter() {
    }

    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text);
    }

    /**
     * A pushID already kept in PushRecordDao (the same push through the other channel) is dropped;
     * a new one is kept, then dispatched.
     */
    public static void handleMessage(final String type, final Action action) {
        if (TextUtils.isEmpty(type) || action == null) {
            return;
        }
        final String pushId = action.getTag();
        if (!TextUtils.isEmpty(pushId)) {
            PushRecordDao dao = PushRecordDao.getInstance();
            if (dao.hasUuid(pushId)) {
                return;
            }
            PushRecord record = new PushRecord();
            record.setMsgId(pushId);
            record.setTitle(String.valueOf(action.getCode()));
            record.setContent(String.valueOf(action.getPayload()));
            record.setTime(System.currentTimeMillis());
            dao.insert(record);
            dao.deleteOldRecords();
        }
        Runnable dispatch = () -> {
            ControlBus.getInstance().dispatch(type, action);
            DefaultMessageBus.getInstance().dispatch(type, new Message2(action.getSource(), action.getCode(),
                    action.getTag(), action.getPayload()));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            AppContextHolder.getInstance().getMainHandler().post(dispatch);
        }
    }
}
