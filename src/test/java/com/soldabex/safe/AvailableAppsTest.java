package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppAvailableListDataBinder;
import unnamed.AppAvailablePage;
import unnamed.AppContextHolder;
import unnamed.GsonProvider;
import unnamed.SunProtectCache;
import unnamed.TimeRuleInfo;
import unnamed.TimerDataLoader;
import unnamed.TimerManagerView;
import unnamed.TimerRuleAdapter;
import unnamed.TimerServiceRegistrar;
import unnamed.TodayUseTime;

/**
 * Available apps: each tab asks the server for its status only and pages by offset (the row count);
 * time rules from day/rule show their window and week days; the usage notification 1009 shows
 * today's used/total minutes and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailableAppsTest {

    private static final String APPS = "eversunshine-desktop/application";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static void addApp(String name, String status) {
        JsonObject app = new JsonObject();
        app.addProperty("appName", name);
        app.addProperty("packageName", "pkg." + name);
        app.addProperty("applicationStatus", status);
        app.addProperty("applicationType", "INSTALL_APPLICATION");
        StubServer.store().add(APPS, app);
    }

    /** The page's outcomes, recorded instead of drawn. */
    static class RecordingPage extends AppAvailablePage {
        final List<String> shown = new ArrayList<>();
        final List<String> statuses = new ArrayList<>();
        int answers;
        boolean empty;
        boolean noMore;

        @Override
        public void showList(List<AppAvailableInfo> dataList) {
            shown.clear();
            statuses.clear();
            appendList(dataList);
        }

        @Override
        public void appendList(List<AppAvailableInfo> infos) {
            for (AppAvailableInfo info : infos) {
                shown.add(info.getAppName());
                statuses.add(info.getApplicationStatus());
            }
            answers++;
        }

        @Override
        public void showEmpty() {
            empty = true;
            answers++;
        }

        @Override
        public void finishLoadMore() {
            noMore = true;
            answers++;
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    @Test
    public void eachTabListsItsStatusAndLoadsMoreFromTheRowCount() throws Exception {
        ServerWait.bind();
        addApp("white1", AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        addApp("black1", AppAvailableInfo.APPStatus.BLACK_LIST.getStatus());
        addApp("white2", AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        addApp("audit1", AppAvailableInfo.APPStatus.WAIT_AUDIT.getStatus());

        AppAvailableListDataBinder binder = new AppAvailableListDataBinder();
        RecordingPage white = new RecordingPage();
        binder.requestAvailableApps(white, true, AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        ServerWait.until(() -> white.answers == 1);
        assertEquals(List.of("white1", "white2"), white.shown);

        // Two more arrive; load more starts at offset 2 and appends only those.
        addApp("white3", AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        addApp("white4", AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        binder.requestAvailableApps(white, false, AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        ServerWait.until(() -> white.answers == 2);
        assertEquals(List.of("white1", "white2", "white3", "white4"), white.shown);

        // Nothing past offset 4: the load-more ends, the list stays.
        binder.requestAvailableApps(white, false, AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        ServerWait.until(() -> white.answers == 3);
        assertTrue(white.noMore);
        assertEquals(4, white.shown.size());

        // Refresh starts over at offset 0.
        binder.requestAvailableApps(white, true, AppAvailableInfo.APPStatus.WHITE_LIST.getStatus());
        ServerWait.until(() -> white.answers == 4);
        assertEquals(List.of("white1", "white2", "white3", "white4"), white.shown);

        AppAvailableListDataBinder blackBinder = new AppAvailableListDataBinder();
        RecordingPage black = new RecordingPage();
        blackBinder.requestAvailableApps(black, true, AppAvailableInfo.APPStatus.BLACK_LIST.getStatus());
        ServerWait.until(() -> black.answers == 1);
        assertEquals(List.of("black1"), black.shown);
        assertEquals(List.of("BLACK_LIST"), black.statuses);

        RecordingPage limited = new RecordingPage();
        new AppAvailableListDataBinder().requestAvailableApps(limited, true, AppAvailableInfo.APPStatus.BE_LIMITED.getStatus());
        ServerWait.until(() -> limited.answers == 1);
        assertTrue(limited.empty);
    }

    @Test
    public void timeRulesShowTheirWindowWithWeekDaysAndTheirLength() throws Exception {
        ServerWait.bind();
        JsonObject window = new JsonObject();
        window.addProperty("type", 1);
        window.addProperty("timeRuleType", "USABLE_TIME");
        window.addProperty("startTime", "08:00");
        window.addProperty("endTime", "10:30");
        window.addProperty("week", "MONDAY,WEDNESDAY,SUNDAY");
        StubServer.store().add("eversunshine-desktop/day/rule", window);
        JsonObject length = new JsonObject();
        length.addProperty("type", 1);
        length.addProperty("timeRuleType", "TIME_LENGTH");
        length.addProperty("usableTime", 90);
        StubServer.store().add("eversunshine-desktop/day/rule", length);

        List<TimeRuleInfo> loaded = new ArrayList<>();
        TimerManagerView view = new TimerManagerView() {
            @Override
            public void showTimerRules(List<TimeRuleInfo> list) {
                loaded.addAll(list);
            }
        };
        new TimerDataLoader().loadTimerData(view);
        ServerWait.until(() -> loaded.size() == 2);

        Context context = AppContextHolder.getInstance().getAppContext();
        RecyclerView.Adapter adapter = new TimerRuleAdapter(loaded);
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("08:00 ~ 10:30", text(first.itemView, R.id.tm_item_timer));
        assertEquals("周一  周三  周日", text(first.itemView, R.id.tm_item_timer_describe).trim());

        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.tm_item_timer).getVisibility());
        assertEquals("90分钟", text(second.itemView, R.id.tm_item_timer_describe));
    }

    @Test
    public void usageNotificationShowsTodaysMinutesAndOpensTheHome() throws Exception {
        SunProtectCache.saveTodayUseTime(GsonProvider.get().fromJson(
                "{\"limitAppUseTimeMillis\":1500000,\"totalTimeMillis\":7200000}", TodayUseTime.class));
        new TimerServiceRegistrar().init();
        Intent start = new Intent("start_timer_manager_service_handler");
        Robolectric.buildService(CommonService.class, start).create().startCommand(0, 1);

        Context context = AppContextHolder.getInstance().getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            if (posted.getId() == 1009 && "timer_manager_tag".equals(posted.getTag())) {
                notification = posted.getNotification();
            }
        }
        assertNotNull("notification 1009 posted", notification);

        View shown = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("今日已用25分钟", text(shown, R.id.notification_today_use_time));
        assertEquals("今日共可用120分钟", text(shown, R.id.notification_today_sum_time));
        ProgressBar bar = shown.findViewById(R.id.notification_progress_bar);
        assertEquals(120, bar.getMax());
        assertEquals(25, bar.getProgress());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.soldabex.safe.module.home.presenter.MainActivity", tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
