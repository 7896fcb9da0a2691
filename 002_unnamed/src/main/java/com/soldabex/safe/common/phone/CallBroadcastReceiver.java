package com.soldabex.safe.common.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.AppContextHolder;
import unnamed.CallFilter;
import unnamed.CallStateListener;

public class CallBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static so the number survives between broadcasts, which may each get a new receiver
     * instance.
     */
    private static String lastNumber = "";
    private CallStateListener callStateListener = CallStateListener.getInstance();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Fallback when the broadcast has no state extra or an unrecognized value.
        int initialState = telephonyManager.getCallState();
        int state = initialState;

        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            // Outgoing call
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // With no number extra, the previous lastNumber is reported and the delayed message
            // carries null.
            if (number != null) {
                lastNumber = number;
            }
            state = TelephonyManager.CALL_STATE_OFFHOOK;
            callStateListener.reportIncoming(lastNumber, TelephonyManager.CALL_STATE_OFFHOOK);

            Message m = delayedHandler.obtainMessage();
            m.obj = number;
            // After 3.5 seconds the handler checks whether the call already ended.
            delayedHandler.sendMessageDelayed(m, 3500);
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            // Call state changed
            String incomeNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Incoming number wins; else the outgoing number extra; else lastNumber is kept.
            if (incomeNum == null) {
                String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                if (phoneNum != null) {
                    lastNumber = phoneNum;
                }
            } else {
                lastNumber = incomeNum;
            }

            String stateStr = intent.hasExtra(TelephonyManager.EXTRA_STATE) ? intent.getStringExtra(TelephonyManager.EXTRA_STATE) : null;

            if (null != stateStr) {
                if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = TelephonyManager.CALL_STATE_RINGING;
                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    state = TelephonyManager.CALL_STATE_IDLE;
                }
            }

            // Only states accepted by CallFilter are reported.
            if (CallFilter.accept(state)) {
                callStateListener.reportOutgoing(lastNumber, state);
            }
        } else {
            // Other actions leave lastNumber untouched.
            return;
        }

        // Cleared on idle so the next call does not report this number.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            lastNumber = "";
        }
    }

    private Handler delayedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // If already idle, report idle directly; otherwise register the listener for later
            // call-state changes.
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                callStateListener.reportIncoming((String) msg.obj, TelephonyManager.CALL_STATE_IDLE);
            } else {
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };


}
