/*
 * Fragment base that owns a view model. The model is created during construction, created again in
 * onCreate if still null, and dropped in onDestroy.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseViewFragment<T extends BaseViewDelegate,D extends BaseViewModel> extends DelegateFragment<T> {

    protected D viewModel;

    {
        // Runs before subclass field initializers, so createViewModel cannot rely on them.
        viewModel = createViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null){
            viewModel = createViewModel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    public abstract D createViewModel();
}
