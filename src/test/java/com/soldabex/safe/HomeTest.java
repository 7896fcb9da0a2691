package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.soldabex.safe.module.home.presenter.MainActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppManager2;
import unnamed.AppSettings;
import unnamed.ChildAppUsage;
import unnamed.ConfigProvider;
import unnamed.FragmentLifecycleDispatcher;
import unnamed.GsonProvider;
import unnamed.LocationInfo;
import unnamed.MineFragment;
import unnamed.MyAppointFragment;
import unnamed.ProtectFragment;
import unnamed.ReportSafeCache;
import unnamed.SafeReportRequest;
import unnamed.SafetyReportPresenter;
import unnamed.SunProtectDataBinder;
import unnamed.SunProtectFragment;
import unnamed.TodayUseTime;

/**
 * Home: the four tabs are shown and hidden by tag, a safety report keeps the five-minute
 * cooldown and caches a failed report for a later resend, and the protect tab's usage figures.
 * The tab test builds MainActivity, so it runs first in this JVM (names sort it first).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeTest {

    private static final String REPORTS = "eversunshine-desktop/location";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static void assertShownTab(FragmentManager fragments, Class<?> shown) {
        for (Class<?> tab : new Class<?>[]{SunProtectFragment.class, MyAppointFragment.class, AppContext.class,
                MineFragment.class}) {
            Fragment fragment = fragments.findFragmentByTag(tab.getName());
            if (tab == shown) {
                assertNotNull(tab.getName(), fragment);
                assertFalse(tab.getName(), fragment.isHidden());
            } else if (fragment != null) {
                assertTrue(tab.getName(), fragment.isHidden());
            }
        }
    }

    @Test
    public void a_tabsAreShownAndHiddenByTag() throws Exception {
        StubServer.store().addToken("tk-tabs");
        StubServer.store().put("EverChildNet/news/queryRecommendNewsList", com.google.gson.JsonParser.parseString(
                "[{\"id\":1,\"name\":\"Stars\",\"description\":\"a\"},{\"id\":2,\"name\":\"Rain\",\"description\":\"b\"}]"));
        ConfigProvider.addHeader("token", "tk-tabs");
        List<Fragment> resumed = new ArrayList<>();
        FragmentLifecycleDispatcher.getInstance().addListener(new AppManager2() {
            @Override
            public void onFragmentAttached(Fragment fragment) {
                resumed.add(fragment);
            }

            @Override
            public void onFragmentDetached(Fragment fragment) {
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, SunProtectFragment.class);
        // Its resume reaches the fragment dispatcher's listeners.
        assertTrue(resumed.contains(fragments.findFragmentByTag(SunProtectFragment.class.getName())));
        assertTrue(main.findViewById(R.id.layout_navigator_home).isSelected());

        main.findViewById(R.id.layout_navigator_appoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, MyAppointFragment.class);
        assertTrue(main.findViewById(R.id.layout_navigator_appoint).isSelected());
        assertFalse(main.findViewById(R.id.layout_navigator_home).isSelected());

        main.findViewById(R.id.layout_navigator_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, AppContext.class);
        // The discovery tab lists the news the news server (here the stand-in) recommends.
        RecyclerView news = main.findViewById(R.id.rv_discovery_news);
        ServerWait.until(() -> news.getAdapter().getItemCount() == 2);
        assertEquals(2, news.getAdapter().getItemCount());

        main.findViewById(R.id.layout_navigator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, MineFragment.class);

        Fragment protect = fragments.findFragmentByTag(SunProtectFragment.class.getName());
        main.findViewById(R.id.layout_navigator_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, SunProtectFragment.class);
        // The same instance is shown again, not a second one added.
        assertTrue(protect == fragments.findFragmentByTag(SunProtectFragment.class.getName()));

        // "All appoints" on the protect tab jumps to the appoint tab.
        protect.getView().findViewById(R.id.tv_all_appoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownTab(fragments, MyAppointFragment.class);
        assertTrue(main.findViewById(R.id.layout_navigator_appoint).isSelected());
    }

    private static List<JsonElement> reports() {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement report : StubServer.store().list(REPORTS)) {
            list.add(report);
        }
        return list;
    }

    @Test
    public void b_reportKeepsTheCooldownAndCachesAFailure() throws Exception {
        StubServer.store().clear(REPORTS);
        ReportSafeCache.clear();
        LocationInfo here = new LocationInfo(31.2, 121.5, "School gate", null);

        // Not logged in on the server: the report fails, is cached, and starts no cooldown.
        AppSettings.saveReportTime(0L);
        ConfigProvider.addHeader("token", "unknown-token");
        new SunProtectDataBinder().reportPhoneSafe(here, null, "at school", "School gate");
        ServerWait.until(ReportSafeCache::hasReportSafe);
        SafeReportRequest cached = ReportSafeCache.loadReportSafe();
        assertNotNull(cached);
        assertEquals(31.2, cached.getLatitude(), 1e-9);
        assertEquals(0L, AppSettings.getReportTime());
        assertTrue(reports().isEmpty());

        // Logged in: the report is taken, the cache cleared and the cooldown starts.
        StubServer.store().addToken("tk-report");
        ConfigProvider.addHeader("token", "tk-report");
        long before = System.currentTimeMillis();
        new SunProtectDataBinder().reportPhoneSafe(here, null, "at school", "School gate");
        ServerWait.until(() -> reports().size() == 1);
        ServerWait.until(() -> !ReportSafeCache.hasReportSafe());
        assertEquals(1, reports().size());
        assertEquals("at school", reports().get(0).getAsJsonObject().get("remark").getAsString());
        assertFalse(ReportSafeCache.hasReportSafe());
        assertTrue(AppSettings.getReportTime() >= before);

        // Within five minutes of that report a new one is refused before reaching the server.
        new SunProtectDataBinder().reportPhoneSafe(here, null, "again", "School gate");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports().size());

        // Five minutes later it goes again; without the caller's text it sends the looked-up address.
        AppSettings.saveReportTime(System.currentTimeMillis() - 5 * 60 * 1000L - 1);
        new SunProtectDataBinder().reportPhoneSafe(here, null, "again", "");
        ServerWait.until(() -> reports().size() == 2);
        assertEquals("School gate", reports().get(1).getAsJsonObject().get("locationRemark").getAsString());
    }

    @Test
    public void c_aCachedReportIsResentOnStart() throws Exception {
        StubServer.store().clear(REPORTS);
        StubServer.store().addToken("tk-resend");
        ConfigProvider.addHeader("token", "tk-resend");
        SafeReportRequest failed = new SafeReportRequest();
        failed.setLatitude(30.5);
        failed.setLongitude(120.1);
        failed.setDescription("on the bus");
        ReportSafeCache.saveReportSafe(failed);

        SafetyReportPresenter presenter = new SafetyReportPresenter();
        presenter.reportIfNeeded();
        ServerWait.until(() -> !ReportSafeCache.hasReportSafe());

        assertNull(ReportSafeCache.loadReportSafe());
        JsonArray sent = StubServer.store().list(REPORTS);
        assertEquals(1, sent.size());
        assertEquals("on the bus", sent.get(0).getAsJsonObject().get("description").getAsString());
        presenter.release();
    }

    private static TodayUseTime usage(long usedMillis, long totalMillis) {
        return GsonProvider.get().fromJson("{\"limitAppUseTimeMillis\":" + usedMillis + ",\"totalTimeMillis\":"
                + totalMillis + "}", TodayUseTime.class);
    }

    @Test
    public void d_usageFiguresAndPercentage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProtectFragment page = new ProtectFragment();
        page.attachContext(activity);
        page.createView(activity.getLayoutInflater());
        page.initViews(null);
        TextView used = page.findView(R.id.tv_today_use);
        TextView total = page.findView(R.id.tv_today_total_time);
        ProgressBar bar = page.findView(R.id.pb_task_percentage);

        page.showUsageTime(usage(30 * 60_000L, 120 * 60_000L));
        assertEquals("今日已用30分钟", used.getText().toString());
        assertEquals("今日共可用120分钟", total.getText().toString());
        assertEquals(25, bar.getProgress());

        page.showUsageTime(usage(45_000L, 120 * 60_000L));
        assertEquals("今日已用不足1分钟", used.getText().toString());
        assertEquals(0, bar.getProgress());

        // A zero total: with no use the bar is empty, with use it is full (no division by zero).
        page.showUsageTime(usage(0L, 0L));
        assertEquals("今日已用0分钟", used.getText().toString());
        assertEquals("今日共可用0分钟", total.getText().toString());
        assertEquals(0, bar.getProgress());
        page.showUsageTime(usage(5 * 60_000L, 0L));
        assertEquals(bar.getMax(), bar.getProgress());

        // Four apps to a page: five apps make two pages.
        List<ChildAppUsage> apps = GsonProvider.get().fromJson("[{\"app_name\":\"A\",\"useTimeMillis\":60000},"
                + "{\"app_name\":\"B\"},{\"app_name\":\"C\"},{\"app_name\":\"D\"},{\"app_name\":\"E\"}]",
                new com.google.gson.reflect.TypeToken<List<ChildAppUsage>>() {
                }.getType());
        page.showAppUsage(apps);
        ViewPager pager = page.findView(R.id.vp_usage_app);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
