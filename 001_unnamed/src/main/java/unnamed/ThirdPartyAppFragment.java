/*
 * Lists installed third-party apps. It creates a ThirdPartyAppModel whose scan runs through
 * DatabaseWrapper, and turns the scan callbacks into messages for a MessageHandler, which passes
 * them to the InstalledAppsFragment delegate. Progress goes as message 1 with the percent in arg1,
 * and the finished list as message 2 in obj.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.util.List;

public class ThirdPartyAppFragment extends BaseFragment {
    private MessageHandler handler;

    @Override
    public BaseViewModel createViewModel() {
        return createThirdPartyModel();
    }

    public ThirdPartyAppModel createThirdPartyModel() {
        return new ThirdPartyAppModel();
    }

    @Override
    protected Class<InstalledAppsFragment> getDelegateClass() {
        return InstalledAppsFragment.class;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        InstalledAppsFragment fragment = (InstalledAppsFragment) delegate;
        fragment.nextViewId();
        // The handler is built before loadApps so the callbacks find it set.
        handler = new MessageHandler((InstalledAppsFragment) delegate);
        ((ThirdPartyAppModel) viewModel).loadApps(new SoftManagerApi.ScanListener() {
            @Override
            public void finish(List<? extends AppEntity> result) {
                if (handler != null)
                    handler.obtainMessage(2, result).sendToTarget();
            }

            @Override
            public void progress(int percent) {
                if (handler != null) {
                    // arg2 is unused and always 0.
                    handler.obtainMessage(1, percent, 0).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void onDelegateViewCreated() {
        super.onDelegateViewCreated();
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment; the delegate is
     * given to WeakHandler instead.
     */
    static class MessageHandler extends
            WeakHandler<InstalledAppsFragment> {

        public MessageHandler(InstalledAppsFragment activity) {
            super(activity);
        }

        @Override
        public void handleMessage(InstalledAppsFragment activity, Message msg) {
            super.handleMessage(activity, msg);
            switch (msg.what) {
                case 1:
                    // The progress percent is handed to findViewCached.
                    activity.findViewCached(msg.arg1);
                    break;
                case 2:
                    // Unchecked cast of the list given to finish; other message codes are ignored.
                    activity.showInstalledApps((List<AppEntity>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
