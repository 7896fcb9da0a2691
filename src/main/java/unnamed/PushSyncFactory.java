// The push-id sync: keeps the push registration id and POSTs it to eversunshine-desktop/parent/children/set/pushId once per id.
package unnamed;

import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

public class PushSyncFactory implements PushSync {

    private static final PushSyncFactory INSTANCE = new PushSyncFactory();

    private PushSyncFactory() {
    }

    public static PushSyncFactory getInstance() {
        return INSTANCE;
    }

    /** Keeps the id the push SDK reports, and sends it when logged in. */
    public void setPushId(String pushId) {
        InstalledCleaner.store().putString("push_id", pushId);
        if (LoginManager.getInstance().isLogin()) {
            syncPushId();
        }
    }

    @Override
    public void syncPushId() {
        final String pushId = InstalledCleaner.store().getString("push_id", null);
        if (TextUtils.isEmpty(pushId) || pushId.equals(InstalledCleaner.store().getString("synced_push_id", null))) {
            return;
        }
        ServiceFactory.createService(DesktopApi.class)
                .syncPushId(pushId)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .subscribe(r -> InstalledCleaner.store().putString("synced_push_id", pushId),
                        e -> Logger.d("PushSync", "push id sync failed: ", e.getMessage()));
    }

    @Override
    public void clearCache() {
        InstalledCleaner.store().remove("synced_push_id");
    }
}
