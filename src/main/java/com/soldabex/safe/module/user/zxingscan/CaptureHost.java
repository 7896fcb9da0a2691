// The scan screen that CaptureActivityHandler and DecodeThread serve: gives the crop rectangle, the result handler, and takes the decoded result.
package com.soldabex.safe.module.user.zxingscan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;

public interface CaptureHost {
    Rect getFramingRect();

    Handler getHandler();

    void handleDecodeResult(Result rawResult, Bundle bundle);
}
