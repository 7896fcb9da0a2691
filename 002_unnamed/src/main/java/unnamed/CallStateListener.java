/*
 * Tracks the current call as direction, number and state, and posts one shared event on the event
 * bus whenever that triple changes. Callers report calls through reportOutgoing and
 * reportIncoming. The telephony callback handles only the return to idle, where it also stops
 * listening. Every update passes through the synchronized updateState, so duplicate reports are
 * dropped and each post reflects one consistent snapshot.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
    /**
     * The same Event instance is reused for every post, and its args are overwritten on each
     * change.
     */
    private final Event event = new Event("event_name_call_receiver");

    private boolean outgoing;
    private String number = "";//号码，空闲时为""
    private int state;


    private static CallStateListener instance = new CallStateListener();

    public static CallStateListener getInstance() {
        return instance;
    }

    CallStateListener() {

    }

    /**
     * 电话状态监听
     *
     * @param state          电话状态
     * @param incomingNumber 电话号码
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        if (state == TelephonyManager.CALL_STATE_IDLE) {

            // 取消电话监听
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // LISTEN_NONE detaches this listener, so it must be registered again before the
                // next call is seen here.
                tm.listen(this, PhoneStateListener.LISTEN_NONE);
            }
            // Idle after an outgoing call is not reported from this callback. The incoming path
            // closes with the last stored number.
            if (!outgoing) {
                updateState(false, number, state);
            }
        }
    }

    /**
     * 记录呼出电话
     *
     * @param number 号码
     */
    public void reportOutgoing(String number, int state) {
        updateState(true, number, state);
    }

    public void reportIncoming(String number, int state) {
        updateState(false, number, state);
    }

    private synchronized void updateState(boolean outgoing, String number, int state) {
        // Returns without posting when direction, number and state all match. number must be
        // non-null, or equals throws.
        if (outgoing == this.outgoing
                && number.equals(this.number)
                && state == this.state) {
            return;
        }
        // 1 and 2 are CALL_STATE_RINGING and CALL_STATE_OFFHOOK, so the event is resumed before
        // posting only while a call is active.
        if (state == 1 || state == 2) {
            event.resume();
        }
        event.setArgs(outgoing, number, state, System.currentTimeMillis());
        EventBus.getInstance().post(event);

        this.outgoing = outgoing;
        // Clearing the number at idle lets a later idle report carrying "" compare as a duplicate.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            this.number = "";
        } else {
            this.number = number;
        }
        this.state = state;
    }

}
