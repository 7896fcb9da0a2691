package unnamed;

import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RestrictTo;

/**
 * Helper method for Canvas#saveLayerAlpha across platform versions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    /**
     * Flag for Canvas.saveLayerAlpha.
     */
    private static final int SAVE_FLAG_ALL = 0x1F;

    /**
     * Compat method for {@link Canvas#saveLayerAlpha(float, float, float, float, int)}.
     *
     * @see Canvas#saveLayerAlpha(float, float, float, float, int)
     */
    public static int saveLayerAlpha(Canvas canvas,
                                     float left, float top, float right, float bottom, int alpha) {
        // Above API 21 the overload without flags is used. On 21 and lower, the flags overload is
        // called with SAVE_FLAG_ALL (0x1F, all save flags).
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, SAVE_FLAG_ALL);
        }
    }
}
