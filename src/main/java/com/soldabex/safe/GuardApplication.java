package com.soldabex.safe;

import android.app.Application;

import com.soldabex.safe.module.apprestrictions.AppRestrictionsModule;
import com.soldabex.safe.module.clockwidget.ClockWidgetModule;

import unnamed.AppContextHolder;
import unnamed.AppInitializer;
import unnamed.ControlModule;
import unnamed.GuideModule;
import unnamed.PageRegistrar;
import unnamed.PerceptionModule;
import unnamed.TimerServiceRegistrar;
import unnamed.ExtraModuleRegister;
import unnamed.LifecycleManager;
import unnamed.LoginModuleInstaller;
import unnamed.SoftwareUpdateModule;
import unnamed.UpdateInitializer;
import unnamed.ThemeManager;
import unnamed.UserModuleInitializer;

/**
 * The program's Application: sets up the skin engine on the app's own theme, registers the
 * modules, then starts the app context, whose initModules runs the loader and every module's
 * init() and exit() (LifecycleManager).
 */
public class GuardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeManager.init(this, getPackageName(), "AppTheme");
        LifecycleManager modules = LifecycleManager.getInstance();
        modules.register(new UserModuleInitializer());
        modules.register(new LoginModuleInstaller());
        modules.register(new ExtraModuleRegister());
        modules.register(new SoftwareUpdateModule());
        modules.register(new UpdateInitializer());
        modules.register(new AppInitializer());
        modules.register(new PageRegistrar());
        modules.register(new ControlModule());
        modules.register(new GuideModule());
        modules.register(new TimerServiceRegistrar());
        modules.register(new PerceptionModule());
        modules.register(new ClockWidgetModule());
        modules.register(new AppRestrictionsModule());
        AppContextHolder.init(this);
        AppContextHolder.getInstance().initModules(0);
    }
}
