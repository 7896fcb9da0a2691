/*
 * Decides whether each reported call state is accepted, judging it against the previous state. The
 * last state and result are kept in static fields and updated under the class lock.
 */
package unnamed;

import android.telephony.TelephonyManager;

public class CallFilter {

    private static boolean lastResult;
    private static int lastState;

    public static synchronized boolean accept(int state) {
        // A repeated state returns the earlier answer. Both fields start at zero and false, so a
        // first IDLE (value 0) returns false.
        if (state == lastState) {
            return lastResult;
        }

        boolean accept = true;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                accept = true;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook is accepted only straight after ringing, e.g. RINGING then OFFHOOK
                // gives true, while IDLE then OFFHOOK gives false.
                accept = lastState == TelephonyManager.CALL_STATE_RINGING;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // After ringing, idle is accepted. Otherwise idle inherits the previous result, so
                // RINGING, OFFHOOK, IDLE stays true.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    accept = lastResult;
                } else {
                    accept = true;
                }
                break;
            default:
                accept = false;
                break;
        }
        lastResult = accept;
        lastState = state;
        return accept;
    }
}
