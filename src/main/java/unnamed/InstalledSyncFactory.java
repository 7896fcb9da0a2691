// The installed-app sync: lists the launchable apps of the phone and PUTs the full list to eversunshine-desktop/application/full.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class InstalledSyncFactory implements InstalledSync {

    private static final InstalledSyncFactory INSTANCE = new InstalledSyncFactory();

    private InstalledSyncFactory() {
    }

    public static InstalledSyncFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public void sync() {
        Context context = AppContextHolder.getInstance().getAppContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        StringBuilder packages = new StringBuilder();
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            String pkg = ri.activityInfo.packageName;
            if (packages.indexOf(pkg + ";") >= 0) {
                continue;
            }
            packages.append(pkg).append(';');
            AppInfo app = new AppInfo();
            app.setPackageName(pkg);
            app.setAppName(String.valueOf(ri.loadLabel(pm)));
            try {
                PackageInfo pi = pm.getPackageInfo(pkg, 0);
                app.setInstallTime(pi.firstInstallTime);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            apps.add(app);
        }
        ServiceFactory.createService(DesktopApi.class)
                .syncAllApp(apps)
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .subscribe(r -> {
                    InstalledCleaner.store().putString("synced_packages", packages.toString());
                    Logger.d("InstalledSync", "installed apps synced: ", apps.size());
                }, e -> Logger.d("InstalledSync", "installed apps sync failed: ", e.getMessage()));
    }

    @Override
    public void clear() {
        InstalledCleaner.store().remove("synced_packages");
    }
}
