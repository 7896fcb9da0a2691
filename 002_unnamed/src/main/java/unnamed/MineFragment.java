/*
 * Host fragment for the MinePage screen, with a MinePresenter as its view model. It forwards
 * clicks on the page's listed ids to the presenter. It reloads the avatar and user info on resume
 * and whenever the tab becomes visible again. Between onViewCreated and onDestroy it listens on
 * the EventBus for login-state and child-info changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public class MineFragment extends BaseFragment {

    private LoginStateReceiver dataChangeListener;

    private ChildInfoReceiver userChangeListener;

    /**
     * Both receivers are built once here, so the same instances registered in onViewCreated can be
     * unregistered in onDestroy.
     */
    public MineFragment() {
        dataChangeListener = new LoginStateReceiver(() -> refreshUserInfo());
        userChangeListener = new ChildInfoReceiver(() -> updateUserModel());
    }

    @Override
    public BaseViewModel createViewModel() {
        return newPresenter();
    }

    /**
     * Both receiver callbacks check delegate, so events that arrive before the page exists are
     * dropped.
     */
    private void refreshUserInfo() {
        if (delegate != null) {
            ((MinePresenter) viewModel).loadUserInfo((MinePage) delegate);
        }
    }

    private void updateUserModel() {
        if (delegate != null) {
            ((MinePage) delegate).updateUserInfo(SessionStore.loadChildrenInfo());
        }
    }

    @Override
    protected Class<MinePage> getDelegateClass() {
        return MinePage.class;
    }

    public MinePresenter newPresenter() {
        return new MinePresenter();
    }

    private void onViewClick(View view) {
        ((MinePresenter) viewModel).onMenuClick(view.getId(), (MinePage) delegate);
    }

    @Override
    protected void onDelegateViewCreated() {
        ((MinePage) delegate).setClickListeners(v -> onViewClick(v),
                ((MinePage) delegate).getClickIds());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MinePage) delegate).initView();
        //监听用户变化
        EventBus.getInstance().register(userChangeListener);
        //监听数据变化
        EventBus.getInstance().register(dataChangeListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the user switches back to this tab; the page is then refreshed the
        // same way as in onResume.
        if (!hidden) {
            ((MinePage) delegate).refreshAvatar();
            ((MinePresenter) viewModel).loadUserInfo((MinePage) delegate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MinePage) delegate).refreshAvatar();
        ((MinePresenter) viewModel).loadUserInfo((MinePage) delegate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(dataChangeListener);
        EventBus.getInstance().unregister(userChangeListener);
    }
}
