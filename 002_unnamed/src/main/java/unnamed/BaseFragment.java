/*
 * Fragment base that holds a skin observer from onAttach to onDetach. It reports itself to
 * FragmentLifecycleDispatcher as attached on each resume and detached on each pause, so the
 * dispatcher follows resume and pause rather than the real attach and detach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class BaseFragment<T extends BaseViewDelegate,D extends BaseViewModel> extends BaseViewFragment<T, D> {

    private SkinListener skinListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        skinListener = new SkinListener() {
        };
        ThemeManager.registerObserver(skinListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentLifecycleDispatcher.getInstance().dispatchFragmentDetached(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentLifecycleDispatcher.getInstance().dispatchFragmentAttached(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThemeManager.unregisterObserver(skinListener);
        skinListener = null;
    }

    /**
     * Returning null means BaseViewFragment's initializer and onCreate both leave viewModel null
     * unless a subclass overrides this.
     */
    @Override
    public D createViewModel() {
        return null;
    }

    @Override
    protected Class<T> getDelegateClass() {
        return null;
    }
}
