package com.soldabex.safe;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soldabex.safe.ipc.UserService;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.LoginManager;
import unnamed.LoginPresenter;

/**
 * The program's start under Robolectric, the host (see README). It starts the server stand-in
 * (stubs/server) and points the app at it, then starts the activity or service named by -Dstart
 * (default: the launcher activity WelcomeActivity) as the system would, advances the clock by
 * -Dseconds, starts in turn each activity the app asks for, then prints the activity that is
 * showing with every visible text on it (and on a dialog it shows) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String LAUNCHER = "com.soldabex.safe.module.home.presenter.WelcomeActivity";

    /**
     * Before the Application is created, so every URL the app builds names the stand-in. Each
     * -Dstub.NAME="PATH JSON" puts JSON in as what the server answers for PATH, as the parent's
     * side would (e.g. -Dstub.version='eversunshine-desktop/apk/version/one?apkVersionType=
     * EVERSUNSHINE_PROMISE {"latestAppVersionCode":99}', without the line break).
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("server stand-in: " + StubServer.start());
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("stub.")) {
                String[] pathAndJson = System.getProperty(name).trim().split("\\s+", 2);
                StubServer.store().put(pathAndJson[0], JsonParser.parseString(pathAndJson[1]));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start", LAUNCHER);
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("cannot start " + name + ": the class is not in the build (yet)");
            throw new AssertionError("start class not in the build: " + name, e);
        }
        // The system connects the app's bound user service; Robolectric needs telling.
        Intent bind = new Intent(app, UserService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserService.class),
                Robolectric.buildService(UserService.class, bind).create().get().onBind(bind));
        // The system lists the launchable activities and widget providers for the home app (the desktop,
        // -Dstart=com.soldabex.safe.launcher.Launcher); -Dapps=PACKAGE:LABEL,... installs apps.
        HomeHost.prepare();
        // -Dmaker=NAME plays a phone of that make (Build.MANUFACTURER), e.g. vivo.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "MANUFACTURER",
                System.getProperty("maker", android.os.Build.MANUFACTURER));
        for (String installed : System.getProperty("apps", "").split(",")) {
            if (!installed.isEmpty()) {
                HomeHost.install(installed.split(":")[0], installed.split(":")[1], 0);
            }
        }
        // -Dlogin=PARENT_ID:CHILD_ID binds the device as scanning the parent's QR code does.
        String login = System.getProperty("login");
        if (login != null) {
            String[] ids = login.split(":");
            new LoginPresenter().loginByScan(Long.parseLong(ids[0]), Long.parseLong(ids[1]), "");
            for (int i = 0; i < 100 && !LoginManager.getInstance().isLogin(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            System.out.println("logged in: " + LoginManager.getInstance().isLogin());
        }
        Intent intent = new Intent(app, type);
        Activity showing = null;
        if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            System.out.println("service started: " + type.getName());
        } else {
            showing = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Long.getLong("seconds", 3), java.util.concurrent.TimeUnit.SECONDS);
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("started outside the app: " + next);
                continue;
            }
            Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            showing = Robolectric.buildActivity(started, next).setup().get();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        if (showing == null) {
            return;
        }
        System.out.println("showing: " + showing.getClass().getName());
        View root = showing.getWindow().getDecorView();
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // The system hands a widget on the screen what its provider last sent.
        if (view instanceof AppWidgetHostView && ((AppWidgetHostView) view).getChildCount() == 0) {
            View sent = Shadows.shadowOf(AppWidgetManager.getInstance(view.getContext()))
                    .getViewFor(((AppWidgetHostView) view).getAppWidgetId());
            if (sent != null && sent.getParent() == null) {
                ((AppWidgetHostView) view).addView(sent);
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
