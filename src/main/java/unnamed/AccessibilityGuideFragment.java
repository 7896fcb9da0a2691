// The guide's first page: asks the child to turn on the accessibility service the guide works through.
package unnamed;

import android.provider.Settings;

import com.soldabex.safe.R;

public class AccessibilityGuideFragment extends GuidePageFragment {

    @Override
    protected void bind() {
        show(getString(R.string.guide_accessibility_title), getString(R.string.guide_accessibility_message),
                R.string.guide_button_open, v -> openSettings(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0, null);
    }
}
