// The guide's last page: every permission is open; the button turns the guard back on and leaves the guide.
package unnamed;

import com.soldabex.safe.R;
import com.soldabex.safe.api.guard.Guard;

public class AutoGuideFinishFragment extends GuidePageFragment {

    @Override
    protected void bind() {
        show(getString(R.string.guide_finish_title), getString(R.string.guide_finish_message),
                R.string.guide_button_finish, v -> {
                    Guard.get().setEnable(true);
                    GuideStatus.INSTANCE.refresh();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }, 0, null);
    }
}
