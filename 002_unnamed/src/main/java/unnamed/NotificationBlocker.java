/*
 * Decides whether a posted notification is hidden during an active off-time period, and logs
 * hidden notifications that have text to the current activity record. The guard chain is like
 * AppBlocker's and uses the app whitelist for the notification's package. Notifications with empty
 * text, and background-service notices, are blocked without a log entry. Its priority is
 * Integer.MAX_VALUE, the highest value an int can hold.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.soldabex.safe.api.offtime.OffTimeApi;

import java.util.List;

class NotificationBlocker implements OffTimeApi.Blocker {

    @Override
    public int compareTo(Object r) {
        return comparePriority((OffTimeApi.Blocker) r);
    }

    @Override
    public boolean isBlock(Object obj) {
        return blockNotification((StatusBarNotification) obj);
    }

    /**
     * Any early false lets the notification through. Every true return means the notification is
     * blocked, whether or not it was logged.
     */
    public boolean blockNotification(StatusBarNotification notification) {
        if (!OffTimeServices.get().isOffTiming()) {
            return false;
        }

        SceneConfig scene = OffTimeServices.get().getScene().getCurrent();
        if (scene == null) {
            return false;
        }

        InstalledAppScanner activityRecord = OffTimeServices.get().getActivityLog().getCurrent();
        if (activityRecord == null) {
            return false;
        }

        if (!scene.isBlockNotification()) {
            return false;
        }

        final String pkgName = notification.getPackageName();

        List<String> whitelist = scene.getAppWhitelist();
        if (whitelist.contains(pkgName)) {
            return false;
        }

        if (SystemAppCache.isSystemPackage(pkgName)) {
            // 系统应用不拦截
            return false;
        }

        if (pkgName.equals(AppContextHolder.getInstance().getAppContext().getPackageName())) {
            // 启动自身的应用不拦截
            return false;
        }

        final String text = getContent(notification);
        if (TextUtils.isEmpty(text)) {
            return true;
        }

        final String appName = getAppName(notification);
        // The text is compared with the app label followed by a fixed phrase; an exact match is
        // blocked without a log entry.
        if (TextUtils.equals(text, String.format("%s正在后台允许", appName))) {
            // 忽略服务通知
            return true;
        }

        BlockItem.BlockNotification item = new BlockItem.BlockNotification();
        item.setPkgName(pkgName);
        item.setAppName(appName);
        item.setContent(text);
        item.setTitle(getTitle(notification));
        // The logged time is the notification's own post time, not the moment it was blocked.
        item.setTime(getPostTime(notification));
        activityRecord.addBlockNotification(item);

        return true;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    public int comparePriority(OffTimeApi.Blocker r) {
        // With this blocker at Integer.MAX_VALUE, comparing it with a priority-0 blocker yields
        // Integer.MAX_VALUE, a positive result.
        return getPriority() - r.getPriority();
    }

    /**
     * The label comes from ReflectUtils for the notification's package and is looked up again on
     * each call.
     */
    private String getAppName(StatusBarNotification sbn) {
        Context context = AppContextHolder.getInstance().getAppContext();
        PackageInfo packageInfo = ReflectUtils.getPackageInfo(context, sbn.getPackageName(), 0);
        return ReflectUtils.getAppLabel(context, packageInfo);
    }

    private long getPostTime(StatusBarNotification sbn) {
        return sbn.getPostTime();
    }

    private String getTitle(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        // A missing title extra becomes an empty string, not null.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE, "");
        return title.toString();
    }

    /**
     * The text is read with getCharSequence and an empty default, so a missing extra yields "" and is
     * blocked unlogged by the check above.
     */
    private String getContent(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT, "");
        return text.toString();
    }
}
