/*
 * Shows the installed apps in a list and keeps it current when a package is removed. nextViewId
 * builds the adapter around the shared apps list and registers a broadcast listener for package
 * removals; clearViewCache unregisters that listener, so the two calls pair up. Scan progress
 * updates a loading text. showInstalledApps then swaps in the results, hides the progress layout
 * and shows the list. On a removal, the listener drops the matching entry and resets that entry's
 * group label to the remaining count.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 安装应用的列表widgetlet.
 */
public class InstalledAppsFragment extends SkinViewDelegate {
    private InstalledAppAdapter appAdapter;
    private final ArrayList<AppEntity> apps = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private TextView loadingText;
    private PackageRemovedListener packageReceiver;

    @Override
    protected int getLayoutId() {
        return getSkinProxy().getLayoutId("sm_installed_app_layout");
    }

    public void nextViewId() {
        progressLayout = (LinearLayout) findView(android.R.id.progress);
        loadingText = (TextView) findViewByName("loading_text");
        // The list is found by a resource id, unlike the name-based skin lookups used for the
        // loading views.
        recyclerView = (RecyclerView) findView(R.id.soft_recycler_view);
        appAdapter = new InstalledAppAdapter(apps);
        recyclerView.setAdapter(appAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // 1 is the vertical orientation, the same LinearLayoutManager.VERTICAL value the APK list
        // passes by name.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
        recyclerView.addItemDecoration(decoration);

        packageReceiver = new PackageRemovedListener();
        BroadcastDispatcher.getInstance().register(packageReceiver);
    }

    /**
     * The value is passed straight into the formatted text, with no range check.
     */
    public void findViewCached(int progress) {
        loadingText.setText(getSkinProxy().getFormattedString("sm_scanning_progress", progress));
    }

    public void showInstalledApps(List<AppEntity> selectedEntities) {
        apps.clear();
        apps.addAll(selectedEntities);
        // Sets the text to 100 so the last value shown reads complete, even if the last progress
        // call was lower.
        loadingText.setText(getSkinProxy().getFormattedString("sm_scanning_progress", 100));
        progressLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewCache() {
        super.clearViewCache();

        // Unregisters the listener that nextViewId registered.
        BroadcastDispatcher.getInstance().unregister(packageReceiver);
        packageReceiver = null;
    }

    class PackageRemovedListener extends BroadcastAction {
        final String[] actions = {Intent.ACTION_PACKAGE_REMOVED};

        @Override
        public String[] getActions() {
            return actions;
        }

        @Override
        protected void configureFilter(String en, IntentFilter filter) {
            // Package broadcasts carry a package: URI, so the filter matches them only when this
            // data scheme is added.
            filter.addDataScheme("package");
        }

        @Override
        public void handleReceive(BroadcastReceiver receiver, Context context, Intent intent) {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }

            // For a URI such as package:com.example.app, the scheme-specific part is the package
            // name com.example.app.
            String pkgName = uri.getEncodedSchemeSpecificPart();
            if (NullOrEmptyChecks.isEmptyText(pkgName)) {
                return;
            }

            // EXTRA_REPLACING is true when the removal is part of an update, so the app stays in
            // the list.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (replacing) { // Ignore the upgrading app.
                return;
            }

            // The scan, the removal and the notify all happen while holding the lock on apps.
            synchronized (apps) {
                Iterator<AppEntity> iterator = apps.iterator();
                while (iterator.hasNext()) {
                    AppEntity entity = iterator.next();
                    if (pkgName.equals(entity.packageName)) {
                        // Removing through the list during iteration works here only because the
                        // loop breaks right after. Continuing would make the iterator's next call
                        // throw ConcurrentModificationException.
                        apps.remove(entity);
                        // For example, 12 entries before the removal gives the label 用户安装(11).
                        entity.group.set(String.format("用户安装(%d)", apps.size()));
                        appAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
