package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soldabex.safe.api.appmanager.model.AppEntity;
import com.soldabex.safe.module.setting.presenter.AppSettingNetworkActivity;
import com.soldabex.safe.module.setting.presenter.AppSettingPersonalActivity;
import com.soldabex.safe.module.setting.presenter.AppSettingSystemActivity;
import com.soldabex.safe.module.setting.presenter.SettingMainActivity;
import com.soldabex.safe.module.softmanager.presenter.SoftwareManagerActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ConfigProvider;
import unnamed.GsonProvider;
import unnamed.GuardFlagService;
import unnamed.InstalledAppProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;
import unnamed.PageRegistrar;
import unnamed.SoftManagerApi;

/** Settings pages: each row starts its system page; the parent password; the software manager lists and APK actions. */
@RunWith(RobolectricTestRunner.class)
// By name: the APK test, whose install intent goes through the app context AppContextHolder keeps
// (the JVM's first Application), runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The vendor entry is picked once, from the manufacturer: every test runs as a Xiaomi phone.
        ShadowBuild.setManufacturer("Xiaomi");
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachSettingsRowStartsItsSystemPage() {
        Activity network = Robolectric.buildActivity(AppSettingNetworkActivity.class).setup().get();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, click(network, R.id.setting_network_gprs_container).getAction());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(network, R.id.setting_network_wifi_container).getAction());
        assertFalse(GuardFlagService.get().isSettingHooking());

        Activity personal = Robolectric.buildActivity(AppSettingPersonalActivity.class).setup().get();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, click(personal, R.id.setting_sound_container).getAction());
        // Xiaomi's own clock and lock pages, chosen by the manufacturer.
        assertEquals(ComponentName.unflattenFromString("com.android.deskclock/.DeskClockTabActivity"),
                click(personal, R.id.setting_watch_container).getComponent());
        assertEquals(ComponentName.unflattenFromString("com.android.settings/.SubSettings"),
                click(personal, R.id.setting_screen_lock_container).getComponent());
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, click(personal, R.id.setting_turn_light_container).getAction());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                click(personal, R.id.setting_language_keyboard_container).getAction());
        personal.findViewById(R.id.setting_ling_container).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(1, picker.requestCode);

        Activity system = Robolectric.buildActivity(AppSettingSystemActivity.class).setup().get();
        assertEquals(TelecomManager.ACTION_SHOW_CALL_SETTINGS, click(system, R.id.setting_tell_container).getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, click(system, R.id.setting_bluetooth_container).getAction());
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, click(system, R.id.setting_about_phone_container).getAction());
        assertEquals(SoftwareManagerActivity.class.getName(),
                click(system, R.id.setting_soft_container).getComponent().getClassName());
    }

    private static AlertDialog openParentDialog(Activity activity, String password) {
        activity.findViewById(R.id.change_parent_mode_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.parent_secret_et)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void parentPasswordWrongIsRefusedRightLogsOut() {
        StubServer.store().addToken("tk-set");
        ConfigProvider.addHeader("token", "tk-set");
        StubServer.store().put("eversunshine-desktop/children/one", JsonParser.parseString(
                "{\"id\":42,\"nickName\":\"Lu\",\"parent\":{\"id\":7}}"));
        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-set\",\"children\":{\"id\":42,"
                + "\"nickName\":\"Lu\",\"token\":\"tk-set\",\"parent\":{\"id\":7}}}", LoginResult.class));
        Activity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        assertEquals("Lu", ((TextView) activity.findViewById(R.id.app_setting_user_login_tv)).getText().toString());

        openParentDialog(activity, "");
        assertTrue(LoginManager.getInstance().isLogin());
        openParentDialog(activity, "654321");
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        openParentDialog(activity, "123456");
        assertFalse(LoginManager.getInstance().isLogin());
    }

    private static void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = (system ? "/system/app/" : "/data/app/") + pkg + "/base.apk";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppsAreListedUserAppsOnlyAndSortedByName() throws Exception {
        install("com.example.zebra", "Zebra", false);
        install("com.example.apple", "Apple", false);
        install("com.android.calculator", "Calculator", true);
        List<AppEntity> found = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        new InstalledAppProvider().getInstalledThirdPartyApp(new SoftManagerApi.ScanListener() {
            @Override
            public void progress(int value) {
                progress.add(value);
            }

            @Override
            public void finish(List<? extends AppEntity> apps) {
                found.addAll(apps);
            }
        });
        List<String> names = new ArrayList<>();
        for (AppEntity entity : found) {
            names.add(entity.packageName);
            assertFalse(entity.isSystemApp);
        }
        assertFalse(names.contains("com.android.calculator"));
        assertTrue(names.indexOf("com.example.apple") < names.indexOf("com.example.zebra"));
        assertEquals("用户安装(" + found.size() + ")", found.get(0).group.get());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        // The screen shows the same list.
        new PageRegistrar().init();
        Activity activity = Robolectric.buildActivity(SoftwareManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.soft_recycler_view);
        ServerWait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == found.size());
    }

    /** Another app's APK (the list leaves the app's own out), packed by aapt as the build packs the app. */
    private static File apkOnStorage(String name) throws Exception {
        File manifest = new File(Files.createTempDirectory("apk").toFile(), "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example."
                + name.replace(".apk", "") + "\" android:versionName=\"1.0\" />").getBytes(StandardCharsets.UTF_8));
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        apk.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start().waitFor());
        return apk;
    }

    /** The list's buttons ignore a second tap within half a second (wall clock): each tap comes later. */
    private static void press(View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    @Test
    public void apkOnStorageIsListedSelectedInstalledAndDeleted() throws Exception {
        File first = apkOnStorage("first.apk");
        File second = apkOnStorage("second.apk");
        new PageRegistrar().init();
        assertEquals(2, new InstalledAppProvider().getSDCardApk().size());

        Activity activity = Robolectric.buildActivity(SoftwareManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(android.R.id.list);
        ServerWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Button select = activity.findViewById(R.id.btn_select);
        Button install = activity.findViewById(R.id.btn_install);
        Button delete = activity.findViewById(R.id.btn_delete);
        assertEquals("全选", select.getText().toString());

        // Nothing selected: install and delete only say so.
        press(install);
        assertEquals("没有要安装的应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppContextHolder.getInstance().getApplication()).getNextStartedActivity());
        press(delete);
        assertEquals("没有要删除的应用", ShadowToast.getTextOfLatestToast());

        // Select all, then unselect all.
        press(select);
        assertEquals("取消全选", select.getText().toString());
        assertEquals("安装(2)", install.getText().toString());
        press(select);
        assertEquals("全选", select.getText().toString());
        assertEquals("删除(0)", delete.getText().toString());

        // One row picked: install hands its file to the system installer.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        assertEquals("安装(1)", install.getText().toString());
        press(install);
        // Started from the app context that AppContextHolder keeps.
        Intent installer = shadowOf(AppContextHolder.getInstance().getApplication()).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Delete removes the picked file only, after the confirmation.
        press(delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerWait.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(first.exists() != second.exists());
        assertEquals("删除(0)", delete.getText().toString());
    }
}
