/*
 * Handles the "start_timer_manager_service_handler" action by rebuilding a custom notification
 * from the cached usage in SunProtectCache. The notification shows today's limited-app minutes and
 * total minutes, plus a progress bar of one against the other. Tapping it opens MainActivity.
 * TimerServiceRegistrar registers an instance of this class with ActionRegistry.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.soldabex.safe.R;
import com.soldabex.safe.module.home.presenter.MainActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 在通知栏显示今日的使用时长。
 */
public class TimerManagerService extends ActionReceiver {

    private String[] actions = {"start_timer_manager_service_handler"};

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void onIntent(Intent intent, int flag, int startId) {
        String action = intent.getAction();
        // Any other action is ignored. Calling equals on the constant also copes with a null
        // action.
        if(actions[0].equals(action)) {
            updateNotification();
        }
    }

    private void updateNotification() {
        TodayUseTime todayUseTime = SunProtectCache.getTodayUseTime();
        // With nothing cached, all values become 0 and the notification shows zero minutes.
        long limitTime = todayUseTime == null ? 0 : TimeUnit.MILLISECONDS.toMinutes(todayUseTime.getLimitAppUseTime());
        long totalTime = todayUseTime == null ? 0 : TimeUnit.MILLISECONDS.toMinutes(todayUseTime.getTotalTime());
        long limitMillis = todayUseTime == null ? 0 : todayUseTime.getLimitAppUseTime();

        RemoteViews remoteViews = new RemoteViews(AppContextHolder.getInstance().getAppContext().getPackageName(), R.layout.timer_manager_notification_layout);
        // The check uses milliseconds because the minute value is already truncated. For example,
        // 30000 ms gives 0 minutes but shows the under-one-minute text.
        if (limitMillis > 0 && limitMillis < 1000 * 60) {
            remoteViews.setTextViewText(R.id.notification_today_use_time, AppContextHolder.getInstance().getAppContext().getString(R.string.appoint_today_used_underoneminute));
        } else {
            remoteViews.setTextViewText(R.id.notification_today_use_time, String.format(Locale.CHINESE, AppContextHolder.getInstance().getAppContext().getString(R.string.appoint_today_used_minute), limitTime));
        }

        remoteViews.setTextViewText(R.id.notification_today_sum_time, String.format(Locale.CHINESE, AppContextHolder.getInstance().getAppContext().getString(R.string.appoint_today_total_use_minute), totalTime));
        // remoteViews.setProgressBar参数依次解释：R.id.notification_progress_bar表示通知栏中进度条的id。totalTime和limitTime分别为进度条的最大值和当前值。
        // 最后一个参数为是否处于不确定模式：false表示可以准确判断进度是多少。
        remoteViews.setProgressBar(R.id.notification_progress_bar, (int) totalTime, (int) limitTime, false);

        // 当点击后会打开MainActivity
        Intent anintent = new Intent(AppContextHolder.getInstance().getAppContext(), MainActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        anintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // flags表示希望用此PendingIntent的Intent如何处理 ==> 具体所有选项可以查看PendingIntent的源码[FLAG_ONE_SHOT, FLAG_NO_CREATE, FLAG_CANCEL_CURRENT, FLAG_UPDATE_CURRENT]
        PendingIntent pIntent = PendingIntent.getActivity(AppContextHolder.getInstance().getAppContext(), 0, anintent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = NotificationHelper.buildCustomNotification(R.mipmap.ic_launcher, remoteViews, pIntent, false);

        // The same tag and id are passed on every call, so each update targets the same
        // notification slot.
        NotificationHelper.showNotification("timer_manager_tag", 1009, notification);
    }
}
