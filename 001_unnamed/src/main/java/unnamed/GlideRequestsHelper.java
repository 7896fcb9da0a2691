package unnamed;

import android.content.Context;

public final class GlideRequestsHelper {

    /**
     * Glide holds one app module, whose factory builds the app's PhotoRequestManager: this part's
     * callers get that manager through ImageLoaders.
     */
    public static PhotoRequestManager getGlideRequests(Context context) {
        return ImageLoaders.with(context);
    }
}
