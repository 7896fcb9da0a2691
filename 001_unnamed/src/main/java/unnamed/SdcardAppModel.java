package unnamed;

import com.soldabex.safe.api.softmanager.SoftwareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the SD card APK list. All list actions are forwarded to the AppManagerFragment view.
 */
public class SdcardAppModel implements BaseViewFragment {


    /**
     * The APK query runs inside the task handed to DatabaseWrapper.getDefault(). The view always
     * receives a list.
     */
    public void loadSdcardApps(final AppManagerFragment delegate) {
        BytesDecoder<List<SoftwareEntity>> task = new BytesDecoder<List<SoftwareEntity>>() {

            @Override
            protected List<SoftwareEntity> runTask() {
                return SceneConfig.getApi().getSDCardApk();
            }
        };
        task.setCallback(new NullOrEmptyChecks<List<SoftwareEntity>>() {
            @Override
            public void onSuccess(List<SoftwareEntity> result) {
                delegate.showApks(result);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view gets an empty list instead of nothing, so it can still
                // render.
                delegate.showApks(new ArrayList<SoftwareEntity>());
            }
        });
        DatabaseWrapper.getDefault().execute(task);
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
