/*
 * Dialog-sized activity. Its final applyStatusBar sets the window to 70% of screen width and 60%
 * of screen height instead of a status-bar drawable. For example, a 1080×1920 screen gives
 * 756×1152.
 */
package unnamed;

import android.view.WindowManager;

public class FixedSizeActivity<T extends BaseViewDelegate,D extends BaseViewModel>  extends BaseActivity3<T, D> {

    protected int getDialogWidth() {
        return ScreenUtils.getScreenWidth() * 7 / 10;
    }

    protected int getDialogHeight() {
        return ScreenUtils.getScreenHeight() * 3 / 5;
    }

    @Override
    protected final void applyStatusBar() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        getWindow().setAttributes(params);
    }
}
