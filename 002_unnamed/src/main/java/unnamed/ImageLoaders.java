package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Both overloads cast the result from Glide to PhotoRequestManager. Any other return type throws
 * ClassCastException.
 */
public final class ImageLoaders {

    public static PhotoRequestManager with(Context context) {
        return (PhotoRequestManager) Glide.with(context);
    }

    public static PhotoRequestManager with(Activity activity) {
        return (PhotoRequestManager) Glide.with(activity);
    }

}
