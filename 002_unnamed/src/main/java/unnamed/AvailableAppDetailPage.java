/*
 * Screen view for an app detail page: it inflates activity_available_app_detail, and once
 * setupView is called with the host activity it installs the layout's toolbar as that activity's
 * action bar, with a back icon that finishes the activity.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldabex.safe.R;

public class AvailableAppDetailPage extends SkinViewDelegate {

    public void setupView(BaseActivity3 activity) {
        setupToolbar(activity);
    }

    private void setupToolbar(BaseActivity3 activity) {
        Toolbar toolbar = findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackClick(activity, v));
    }

    private static void onBackClick(BaseActivity3 activity, View v) {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_available_app_detail;
    }

}
