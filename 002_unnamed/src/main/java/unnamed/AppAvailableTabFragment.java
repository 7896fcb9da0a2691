/*
 * Hosts one app-status tab. It reads its status key from the arguments, hands two callbacks to its
 * AppAvailablePage, and routes those callbacks to AppAvailableListDataBinder as first-page or
 * next-page loads for that key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public class AppAvailableTabFragment extends BaseFragment {

    public String currentKey;
    @Override
    public BaseViewModel createViewModel() {
        return newDataBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key is read before setupViews, because the auto-refresh there calls reloadFirstPage,
        // which needs the key.
        currentKey = getArguments().getString("current_key");

        ((AppAvailablePage) delegate).setupViews(
                this::reloadFirstPage,
                this::loadNextPage);
    }

    private void reloadFirstPage() {
        ((AppAvailableListDataBinder) viewModel).requestAvailableApps(((AppAvailablePage) delegate), true, currentKey);
    }

    /**
     * No page number is passed here; the binder uses the delegate's row count as the offset.
     */
    private void loadNextPage() {
        ((AppAvailableListDataBinder) viewModel).requestAvailableApps(((AppAvailablePage) delegate), false, currentKey);
    }

    @Override
    protected Class<AppAvailablePage> getDelegateClass() {
        return AppAvailablePage.class;
    }

    public AppAvailableListDataBinder newDataBinder() {
        return new AppAvailableListDataBinder();
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // The framework passes true when the fragment is hidden, so this reloads the first page
        // each time the tab is shown again.
        if (!visible) {
            ((AppAvailableListDataBinder) viewModel).requestAvailableApps(((AppAvailablePage) delegate), true, currentKey);
        }
    }

    /**
     * The pending request is cancelled before super.onDestroy() runs, so its callback no longer reaches
     * the page.
     */
    @Override
    public void onDestroy() {
        ((AppAvailableListDataBinder) viewModel).cancelRequest();
        super.onDestroy();
    }
}
