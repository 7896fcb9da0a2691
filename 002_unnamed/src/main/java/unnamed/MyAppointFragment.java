/*
 * Hosts the appointment list: it wires pull-to-refresh and load-more on MyAppointView to
 * MyAppointDataBinder, reloads the first page when shown again, and cancels any pending load when
 * its view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * 我的约定列表
 */
public class MyAppointFragment extends BaseFragment {


    @Override
    public BaseViewModel createViewModel() {
        return createDataBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view's handlers are set after super, so the views exist by the time initViews looks
        // them up and starts its automatic refresh.
        super.onViewCreated(view, savedInstanceState);
        // 初始化界面交互监听
        ((MyAppointView) this.delegate).initViews(() -> onRefreshRequested(), () -> onLoadMoreRequested());
    }

    private void onRefreshRequested() {
        ((MyAppointDataBinder) this.viewModel).loadAppoints((MyAppointView) this.delegate, true);
    }

    private void onLoadMoreRequested() {
        ((MyAppointDataBinder) this.viewModel).loadAppoints((MyAppointView) this.delegate, false);
    }



    @Override
    protected Class<MyAppointView> getDelegateClass() {
        return MyAppointView.class;
    }

    public MyAppointDataBinder createDataBinder() {
        return new MyAppointDataBinder();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // A false argument reloads from the first page; a true one does nothing.
        if (!isVisibleToUser) {
            ((MyAppointDataBinder) this.viewModel).loadAppoints((MyAppointView) this.delegate, true);
        }
    }

    /**
     * The pending request is cancelled before the view goes away, so no callback touches views
     * that are gone.
     */
    @Override
    public void onDestroyView() {
        ((MyAppointDataBinder) this.viewModel).cancelRequests();
        super.onDestroyView();
    }
}
