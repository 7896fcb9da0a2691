/*
 * Drives a scan loop between the camera preview and a separate decode thread, using a three-value
 * state to stop duplicate frame requests. The constructor starts the decode thread and the
 * preview, then asks for the first frame. Each frame request targets the decode thread's handler,
 * and messages arriving here either deliver a result to the host or ask for another frame. quit
 * stops the preview, sends the decode thread its quit message, and drops pending result and frame
 * messages.
 */
package com.soldabex.safe.module.user.zxingscan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;


import unnamed.CameraController;
import unnamed.DecodeThread;
import com.google.zxing.Result;

public class CaptureActivityHandler extends Handler {

    private final CaptureHost activity;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraController cameraController;

    public CaptureActivityHandler(CaptureHost activity, CameraController cameraController, int decodeMode) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeMode);
        decodeThread.start();
        // Starting at SUCCESS lets the guard in restartPreviewAndDecode pass, so the constructor's
        // call issues the first frame request.
        state = State.SUCCESS;

        this.cameraController = cameraController;
        cameraController.startPreview();

        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Goes through the guarded restart, so nothing happens while a frame is outstanding
            // (PREVIEW) or after quit (DONE).
            case 218367419:
                restartPreviewAndDecode();
                break;
            case 324123:
                // Deliver the scan result to the activity
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                activity.handleDecodeResult((Result) message.obj,bundle);
                break;
            case 392409298:
                // Request the next preview frame to decode
                state = State.PREVIEW;
                // Unlike restartPreviewAndDecode, this requests a frame whatever the current state
                // is.
                cameraController.requestPreviewFrame(decodeThread.getHandler(), 2338412);
                break;
        }
    }

    public void quit() {
        // Setting DONE first turns any later restart message into a no-op.
        state = State.DONE;
        cameraController.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 234144351);
        quit.sendToTarget();
        // The join is bounded, so quit cannot block indefinitely; an interrupt only ends the wait
        // early and shutdown carries on.
        try {
            // Wait at most half a second for the decode thread to finish
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(324123);
        removeMessages(392409298);
    }

    private void restartPreviewAndDecode() {
        // Only a SUCCESS state moves to PREVIEW, so at most one frame request is issued per
        // completed result.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraController.requestPreviewFrame(decodeThread.getHandler(), 2338412);
        }
    }

    /**
     * Scanning state
     */
    enum State {
        PREVIEW, SUCCESS, DONE
    }

}
