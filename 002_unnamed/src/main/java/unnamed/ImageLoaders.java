package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Both overloads cast the result from ajz to PhotoRequestManager. Any other return type throws
 * ClassCastException.
 */
public final class ImageLoaders {

    public static PhotoRequestManager with(Context context) {
        return (PhotoRequestManager) ajz.b(context);
    }

    public static PhotoRequestManager with(Activity activity) {
        return (PhotoRequestManager) ajz.a(activity);
    }

}
