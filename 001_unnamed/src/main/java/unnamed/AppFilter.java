package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.soldabex.safe.module.home.presenter.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class provides a way to decide the visibility of applications.
 * 默认情况下，不在白名单中的 都不允许显示
 */
public class AppFilter {
  /**
   * Sets of maintained packages.
   */
  private final Set<ComponentName> componentNames = new HashSet<ComponentName>();
  /**
   * Both sets only grow; reload adds entries and never clears them.
   */
  private final Set<String> packageNames = new HashSet<String>();
  private final ComponentName homeComponent;

  /**
   * The global application filter.
   */
  private static AppFilter instance;

  /**
   * Synchronize at modifying the instance.
   */
  private static final Object lock = new Object();

  /**
   * Gets the application filter originated from the application context.
   *
   * @return the global application filter originated from the application context
   */
  public static AppFilter getInstance(final Context context) {
    synchronized(lock) {
      if(instance == null) {
        // Built once from the application context; later calls ignore their context.
        instance = new AppFilter(context.getApplicationContext());
      }
    }
    return instance;
  }

  /**
   * Instantiates a new application filter.
   */
  private AppFilter(final Context context) {
    super();
    this.homeComponent = new ComponentName(context, MainActivity.class);

    // A null package queries home activities of all packages.
    this.loadHomeActivities(context, null);
  }

  /**
   * Loads the home activities' component names.
   */
  private synchronized void loadHomeActivities(final Context context, final String pkgName) {
    final Intent homeIntent = new Intent();
    // A null package leaves the query unrestricted; otherwise only that package is resolved.
    homeIntent.setPackage(pkgName);
    homeIntent.setAction(Intent.ACTION_MAIN);
    homeIntent.addCategory(Intent.CATEGORY_HOME);

    final List<ResolveInfo> homeActivities = context.getPackageManager()
        .queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

    for(final ResolveInfo resolveInfo : homeActivities) {
      final String pn = resolveInfo.activityInfo.packageName;
      // These packages never enter the home sets; settings is allowed separately in isAllowed.
      if (TextUtils.equals(pn, "com.soldabex.safe.childrennetguard")) {
        continue;
      }
      if (TextUtils.equals(pn, "com.android.settings")) {
        continue;
      }
      final String cn = resolveInfo.activityInfo.name;
      Logger.d("AppFilter", "pkg:", pn, " class:", cn);
      this.componentNames.add(new ComponentName(pn, cn));
      this.packageNames.add(pn);
    }
  }

  /**
   * Adds the home activities of one package; nothing already loaded is removed.
   */
  public void reload(Context context, String targetPackageName) {
    loadHomeActivities(context, targetPackageName);
  }

  /**
   * Gets the package names which are considered as home packages.
   *
   * @return the home package names
   */
  public Set<String> getPackageNames() {
    // Returns the backing set itself, so later loads change what callers hold.
    return this.packageNames;
  }

  /**
   * Tells if the given component is allowed to be visible.
   *
   * @param componentName the request component name
   *
   * @return {@code true} if the component is allowed, {@code false} otherwise
   */
  public boolean isAllowed(final ComponentName componentName) {
    final boolean isHome;

    // Settings is always allowed, even though it is excluded from the home sets.
    if (TextUtils.equals(componentName.getPackageName(), "com.android.settings")) {
      return true;
    }
    // Any component of a package with a home activity is allowed, not just the home activity
    // itself.
    isHome = this.homeComponent.equals(componentName) || isHomePackage(componentName.getPackageName());

    return isHome;
  }

  public boolean isHomePackage(String packageName) {
    // This package counts as home even without a home activity.
    if (TextUtils.equals(packageName, "com.soldabex.appoint")) {
      return true;
    }
    for (ComponentName e : componentNames) {
      if (TextUtils.equals(packageName, e.getPackageName())) {
        return true;
      }
    }
    return false;
  }
}
