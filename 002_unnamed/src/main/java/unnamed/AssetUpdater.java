/*
 * Runs a handler's asset update at most once per app version name. The version each asset was last
 * handled under is kept in the "asset_helper" store, and a match skips the update. Every path past
 * the null and empty-name checks ends in markApplied.
 */
package unnamed;

import android.text.TextUtils;

public class AssetUpdater {

    public static void updateIfChanged(MainThreadHandler handler) {
        if (handler == null) {
            return;
        }
        String assetName = handler.getAssetName();
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        DataStore assetPrefs = DataStore.get("asset_helper");
        String assetVersion = assetPrefs.getString(assetName,"");
        if (TextUtils.equals(assetVersion, AppVersion.getVersionName())) {
            handler.markApplied();
            return;
        }
        if (handler.shouldUpdate()) {
            boolean result = handler.performUpdate();
            if (result) {
                handler.markApplied();
            } else {
                handler.markApplied();
            }
        } else {
            handler.markApplied();
        }
        // This is recorded even when shouldUpdate is false or performUpdate fails, so later calls
        // under this version skip.
        assetPrefs.putString(assetName, AppVersion.getVersionName());
    }

    public interface MainThreadHandler {
        String getAssetName();

        boolean shouldUpdate();

        boolean performUpdate();

        void markApplied();
    }
}
