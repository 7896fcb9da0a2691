package unnamed;

import android.os.Bundle;

public abstract class BaseViewFragment<T extends BaseViewDelegate,D extends BaseViewModel> extends SkinViewDelegate<T> {

    protected D viewModel;

    {
        // Same timing as BaseViewActivity: runs before subclass fields are set.
        viewModel = createViewModel();
    }

    @Override
    public void i(Bundle savedInstanceState) {
        super.i(savedInstanceState);
        // Retries if the view model is null; u() clears it.
        if (viewModel == null){
            viewModel = createViewModel();
        }
    }

    @Override
    public void u() {
        super.u();
        viewModel = null;
    }

    public abstract D createViewModel();
}
