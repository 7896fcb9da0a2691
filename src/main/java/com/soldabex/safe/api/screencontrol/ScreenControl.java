// The screen-control session (a guardian's request to see and talk to this phone): its state, the ring, the mic and the speaker.
package com.soldabex.safe.api.screencontrol;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class ScreenControl {
    private static final ScreenControl INSTANCE = new ScreenControl();

    private boolean inControl;
    private boolean micOn = true;
    private boolean speakerOn;
    private Ringtone ringtone;

    public static ScreenControl get() {
        return INSTANCE;
    }

    /** Rings while a request waits for an answer. */
    public synchronized void startPlayingAudio(Context context) {
        stopPlayingAudio();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public synchronized void stopPlayingAudio() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public boolean isPlayingAudio() {
        return ringtone != null;
    }

    public void accept() {
        stopPlayingAudio();
        inControl = true;
    }

    /** Refusing a request and hanging up a session both end it. */
    public void end(Context context) {
        stopPlayingAudio();
        inControl = false;
        setMicOn(context, true);
        setSpeakerOn(context, false);
    }

    public boolean isInControl() {
        return inControl;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public void setMicOn(Context context, boolean on) {
        micOn = on;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMicrophoneMute(!on);
        }
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(Context context, boolean on) {
        speakerOn = on;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setSpeakerphoneOn(on);
        }
    }
}
