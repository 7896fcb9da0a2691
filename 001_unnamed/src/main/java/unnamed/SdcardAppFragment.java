/*
 * Shows APK files found on the SD card. The base fragment builds the SdcardAppModel and an
 * AppManagerFragment delegate; this class only wires delegate events to model calls. After the
 * view is created it starts the APK load and routes item clicks, and each resume calls
 * removeUninstalled on the delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.theme.skin.SkinProxy;

public class SdcardAppFragment extends BaseFragment {
    @Override
    public BaseViewModel createViewModel() {
        return createSdcardModel();
    }

    public SdcardAppModel createSdcardModel() {
        return new SdcardAppModel();
    }

    @Override
    protected Class<AppManagerFragment> getDelegateClass() {
        return AppManagerFragment.class;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ((AppManagerFragment) delegate).nextViewId();
        ((SdcardAppModel) viewModel).loadSdcardApps((AppManagerFragment) delegate);
        ((AppManagerFragment) delegate).setOnItemClickListener(position -> onItemClick(position));
    }

    /**
     * Item clicks pass the list position to the model.
     */
    private void onItemClick(int position) {
        ((SdcardAppModel) viewModel).onItemClick((AppManagerFragment) delegate, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppManagerFragment) delegate).removeUninstalled();
    }

    @Override
    protected void onDelegateViewCreated() {
        super.onDelegateViewCreated();
        ((AppManagerFragment) delegate).setClickListenerByName(view -> onButtonClick(view),
                new String[]{"btn_select", "btn_delete", "btn_install"});
    }

    private void onButtonClick(View v) {
        // Ids are resolved through the current skin at click time; a view matching none of the
        // three does nothing.
        int id = v.getId();
        SkinProxy proxy = AppContextHolder.getInstance().getSkin();
        if (id == proxy.getStyleId("btn_select")) {
            ((SdcardAppModel) viewModel).selectAllApps((AppManagerFragment) delegate);
        } else if (id == proxy.getStyleId("btn_delete")) {
            ((SdcardAppModel) viewModel).deleteSelectedApps((AppManagerFragment) delegate);
        } else if (id == proxy.getStyleId("btn_install")) {
            ((SdcardAppModel) viewModel).installSelectedApps((AppManagerFragment) delegate);
        }
    }

}
