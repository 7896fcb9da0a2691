package unnamed;

import android.os.Bundle;

public abstract class BaseViewActivity<T extends BaseViewDelegate,D extends BaseViewModel> extends DelegateFragment<T> {

    public D viewModel;

    {
        // Runs before subclass constructors and field initializers, so createViewModel must not
        // depend on them.
        viewModel = createViewModel();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Retries when the first creation gave null.
        if (viewModel == null){
            viewModel = createViewModel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    public abstract D createViewModel();
}
