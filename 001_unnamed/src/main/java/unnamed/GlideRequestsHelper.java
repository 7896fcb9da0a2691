package unnamed;

import android.content.Context;

public final class GlideRequestsHelper {

    /**
     * The cast assumes ImageLoader returns a GlideRequestManager, otherwise it throws
     * ClassCastException.
     */
    public static GlideRequestManager getGlideRequests(Context context) {
        return (GlideRequestManager) ImageLoader.getManager(context);
    }
}
