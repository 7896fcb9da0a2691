// The about page's view: app version line and the agreement link (AboutUsActivity is its screen).
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;

public class AboutUsPresenter extends SkinViewDelegate {

    public void bindView(BaseActivity3 activity) {
        Toolbar toolbar = findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
        TextView versionView = findView(R.id.mine_about_version_tv);
        versionView.setText("V" + AppVersion.getVersionName() + " (" + AppVersion.getVersionCode() + ")");
    }

    public void setOnClickListener(View.OnClickListener listener, int[] ids) {
        setClickListeners(listener, ids);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_about_us;
    }
}
