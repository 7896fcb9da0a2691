// The cached label and icon of a launchable app (AppFavoritesApi.getCacheEntry; HotSeatStore fills them).
package unnamed;

import android.graphics.Bitmap;

public class AppInfoCache {
    public static class AppInfoEntry {
        public CharSequence label;
        public Bitmap icon;
    }
}
