/*
 * Acts as view model for the SD-card APK list: loadSdcardApps runs the APK query as a task on
 * DatabaseWrapper's default instance and shows the result in the AppManagerFragment, while the
 * other methods pass button and item events straight to that fragment.
 */
package unnamed;

import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class SdcardAppModel implements BaseViewModel {


    /**
     * The APK query runs inside the task handed to DatabaseWrapper.getDefault(). The view always
     * receives a list.
     */
    public void loadSdcardApps(final AppManagerFragment delegate) {
        Key<List<AppEntity>> task = new Key<List<AppEntity>>() {

            @Override
            protected List<AppEntity> getName() {
                return SoftManagerServices.get().getSDCardApk();
            }
        };
        task.setCallback(new TableChecker<List<AppEntity>>() {
            @Override
            public void onSuccess(List<AppEntity> result) {
                delegate.showApks(result);
            }

            @Override
            public void onError(Throwable e) {
                // A failed query shows an empty list, so the view reads it as no APKs found.
                delegate.showApks(new ArrayList<AppEntity>());
            }
        });
        DatabaseWrapper.getDefault().executeTask(task);
    }

    public void selectAllApps(AppManagerFragment delegate) {
        delegate.toggleSelectAll();
    }

    public void deleteSelectedApps(AppManagerFragment delegate) {
        delegate.onDeleteClick();
    }

    public void installSelectedApps(AppManagerFragment delegate) {
        delegate.installSelected();
    }

    public void onItemClick(AppManagerFragment delegate, int position) {
        delegate.findViewCached(position);
    }
}
