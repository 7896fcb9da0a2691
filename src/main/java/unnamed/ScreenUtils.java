// Screen helpers: dp/sp to pixels, screen size and the status bar (colour, drawable, height).
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    private static final String STATUS_BAR_VIEW_TAG = "status_bar_drawable_view";

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dpToPx(24f);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The status bar is made transparent and a view of its height, holding the drawable, is laid
     * over the top of the decor view (reused on later calls).
     */
    public static void setStatusBarDrawable(Window window, Drawable drawable) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setStatusBarColor(window, 0x00000000);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View bar = decor.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (bar == null) {
            bar = new View(window.getContext());
            bar.setTag(STATUS_BAR_VIEW_TAG);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        }
        bar.setBackground(drawable);
    }
}
