package unnamed;

import android.content.Context;
import android.os.Bundle;

public class BaseFragment<T extends BaseViewDelegate,D extends BaseViewModel> extends BaseViewFragment<T, D> {

    private SkinListener skinListener;

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Registered here and removed in w().
        skinListener = new SkinListener() {
        };
        ThemeManager.registerObserver(skinListener);
    }

    @Override
    public void r() {
        super.r();
        // Reported to BroadcastAction only after the superclass call returns.
        BroadcastAction.getActions().dispatchPaused(this);
    }

    @Override
    public void q() {
        super.q();
        BroadcastAction.getActions().dispatchResumed(this);
    }

    @Override
    public void w() {
        super.w();
        // Undoes the registration from a() and clears the field.
        ThemeManager.unregisterObserver(skinListener);
        skinListener = null;
    }

    @Override
    public D createViewModel() {
        return null;
    }

    @Override
    protected Class<T> getDelegateClass() {
        return null;
    }
}
