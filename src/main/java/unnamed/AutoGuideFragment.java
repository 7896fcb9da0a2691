// The guide's start page once accessibility is on: how many permissions are left, and a button to go through them.
package unnamed;

import com.soldabex.safe.R;

public class AutoGuideFragment extends GuidePageFragment {

    @Override
    protected void bind() {
        if (!GuideTaskManager.INSTANCE.isRunning() && GuideTaskManager.INSTANCE.next() == null) {
            showPage(new AutoGuideFinishFragment());
            return;
        }
        show(getString(R.string.guide_auto_title), getString(R.string.guide_auto_message),
                R.string.guide_button_start, v -> showPage(new AutoGuideStepFragment()), 0, null);
    }
}
