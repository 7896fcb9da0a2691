// The lock screen's view delegate: gives ScreenLockActivity its layout.
package unnamed;

import android.view.View;

import com.soldabex.safe.R;

public class LockSettings extends BaseViewDelegate {

    @Override
    int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    View createContentView() {
        return null;
    }
}
