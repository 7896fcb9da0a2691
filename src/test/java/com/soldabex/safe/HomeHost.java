package com.soldabex.safe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the system for the desktop (the home-screen stand-in): installs apps, lists the launchable
 * activities in LauncherApps, lists the app's widget providers in AppWidgetManager and lets the home
 * app bind them, as a device does for its home app. Labels show only under the native graphics mode.
 */
final class HomeHost {

    private HomeHost() {
    }

    /** Installs an app with one launchable activity that also handles the given actions. */
    static ComponentName install(String pkg, String label, int flags, String... actions) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = ((flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "/system/app/" : "/data/app/") + pkg + "/base.apk";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(pkg, activity.name);
        for (String action : actions) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = activity;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), handler);
        }
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo(app, activity));
        return component;
    }

    /** Lists the app's own launchable activities and widget providers; binding widgets is allowed. */
    static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo(app, ri.activityInfo));
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        for (ResolveInfo ri : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
            provider.provider = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            provider.providerInfo = ri.activityInfo;
            shadowOf(widgets).addInstalledProvider(provider);
            shadowOf(widgets).addInstalledProvidersForProfile(Process.myUserHandle(), provider);
        }
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
    }

    private static LauncherActivityInfo launcherInfo(Context context, ActivityInfo activity) {
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class, ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity,
                        new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
    }
}
