/*
 * Builds the screen that lists apps in four tabs, one per app status, under a toolbar whose back
 * arrow finishes the hosting activity. setupViews finds the views in
 * R.layout.activity_appavailable, attaches a tab adapter to the pager and links the tab strip to
 * it. The adapter creates one AppAvailableTabFragment per status and passes it the status string
 * under "current_key"; each fragment then loads its own list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import com.soldabex.safe.ui.SmartTabLayout;

public class AppAvailableActivity extends SkinViewDelegate {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    public void setupViews(BaseActivity3 activity) {
        setupToolbar(activity);

        viewPager = (ViewPager) super.findView(R.id.appavailable_viewpager);
        tabLayout = (SmartTabLayout) super.findView(R.id.tb_smarttablayout);

        // getContext() must be a BaseActivity3, or this cast throws; the adapter needs that
        // activity's fragment manager and resources.
        viewPager.setAdapter(new AppAvailableTabsAdapter((BaseActivity3) super.getContext(), viewPager));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // With four tabs, a limit of 4 keeps every tab's fragment alive, so switching tabs neither
        // recreates a fragment nor reruns its first load.
        viewPager.setOffscreenPageLimit(4);
    }

    private void setupToolbar(BaseActivity3 activity) {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v11 -> onNavigationClick(activity, v11));
    }

    private static void onNavigationClick(BaseActivity3 activity, View v11) {
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appavailable;
    }

    static class AppAvailableTabsAdapter extends FragmentTabAdapter {

        private String[] statuses;
        private String[] titles;
        private Context context;

        AppAvailableTabsAdapter(BaseActivity3 activity, ViewPager viewPager) {
            super(activity.getSupportFragmentManager());

            this.statuses = new String[] {
                    AppAvailableInfo.APPStatus.WHITE_LIST.getStatus(),
                    AppAvailableInfo.APPStatus.BE_LIMITED.getStatus(),
                    AppAvailableInfo.APPStatus.BLACK_LIST.getStatus(),
                    AppAvailableInfo.APPStatus.WAIT_AUDIT.getStatus()
            };

            this.context = activity;
            // Titles are paired with statuses by index, so this string array needs at least four
            // entries, or getPageTitle throws for the later tabs.
            this.titles = activity.getResources().getStringArray(R.array.app_available_types);
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();
            // This key must match the one AppAvailableTabFragment reads back from its arguments in
            // onViewCreated.
            bundle.putString("current_key", statuses[position]);
            return Fragment.instantiate(context, AppAvailableTabFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            return statuses.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
