// Draws an app's icon drawable into a bitmap of the launcher's icon size (HotSeatStore caches it).
package com.soldabex.safe.launcher.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class LauncherIcons {
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        if (icon == null) {
            return null;
        }
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }
}
