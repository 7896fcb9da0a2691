// One step of the guide: the first permission still closed, a button to its settings page and one for the child to say it is done.
package unnamed;

import com.soldabex.safe.R;
import com.soldabex.safe.api.guide.Guide;
import com.soldabex.safe.api.guide.model.GuidePermission;

public class AutoGuideStepFragment extends GuidePageFragment {

    @Override
    protected void bind() {
        final GuidePermission permission = GuideTaskManager.INSTANCE.next();
        if (permission == null) {
            showPage(new AutoGuideFinishFragment());
            return;
        }
        show(permission.getTitle(), getString(R.string.guide_step_message),
                R.string.guide_button_settings, v -> openSettings(permission.getSettingsAction()),
                R.string.guide_button_done, v -> {
                    Guide.get().confirm(permission);
                    bind();
                });
    }
}
