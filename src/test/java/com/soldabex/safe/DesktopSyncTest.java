package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.soldabex.safe.api.appfavorites.AppCategoryModel;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.AppCategoryTable;
import unnamed.AppFavoritesApi;
import unnamed.AppSyncProvider;
import unnamed.ConfigProvider;
import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;

/** Hot seat and category rules of the desktop favorites, and the installed-app sync of app control. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSyncTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void hotSeatKeepsTheAppOfEachRankAndCategoriesKeepCategoryAndRank() {
        AppFavoritesApi favorites = new AppFavoritesApi();
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Main");
        assertFalse(favorites.existHotSeatApp(dialer));
        favorites.addHotSeatApp(1, dialer);
        assertTrue(favorites.existHotSeatApp(dialer));
        assertEquals(dialer, favorites.getApp(1));

        AppCategoryModel game = new AppCategoryModel();
        game.appId = "com.example.game";
        game.category = "games";
        game.rank = 3;
        AppCategoryTable.getInstance().insertAll(Collections.singletonList(game));
        assertEquals("games", favorites.getCategoryType("com.example.game"));
        assertEquals(3, favorites.getCategoryModel("com.example.game").rank);
        assertNull(favorites.getCategoryType("com.example.other"));
    }

    @Test
    public void installedAppsReachTheServerOnlyWhenLoggedIn() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.reader";
        ri.activityInfo.name = "com.example.reader.Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "com.example.reader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, ri);

        StubServer.store().addToken("tk-9");
        LoginManager.getInstance().logout();
        ConfigProvider.addHeader("token", "tk-9");
        AppSyncProvider.getInstance().syncAll();
        Thread.sleep(500);
        assertFalse(sent("com.example.reader"));

        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-9\",\"children\":{\"id\":9,"
                + "\"nickName\":\"Bo\",\"token\":\"tk-9\",\"parent\":{\"id\":7}}}", LoginResult.class));
        AppSyncProvider.getInstance().syncAll();
        for (int i = 0; i < 50 && !sent("com.example.reader"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sent("com.example.reader"));
    }

    private static boolean sent(String pkg) {
        JsonArray apps = StubServer.store().list("eversunshine-desktop/application");
        return apps.toString().contains(pkg);
    }
}
