/*
 * Contract reached through AppFavorites.get for hot-seat apps, categories, cache entries and
 * desktop setup. init, onAppAdded, onAddRemoved and clear default to no-ops, so an implementation
 * overrides only those it needs. initDesktop takes a caller-supplied ParserCallback, through which
 * it obtains new item ids and inserts ContentValues into the given SQLiteDatabase.
 */
package com.soldabex.safe.api.appfavorites;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Service2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Set;

import unnamed.AppInfoCache;

public interface AppFavoritesApi extends Service2 {
    int APP_DIAL = 1;
    int APP_CONTACTS = 2;
    int APP_SMS = 3;
    int APP_CAMERA = 4;
    int APP_BROWSER = 5;
    /**
     * SOURCE retention keeps AppType out of class files, so it ties getApp arguments to the
     * constants above only for tools, never at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AppType{}

    default void init() {}

    boolean existHotSeatApp(ComponentName component);

    void addHotSeatApp(int rank, ComponentName app);

    void addClockWidget(Activity activity);

    default void onAppAdded(String packageName) {}

    default void onAddRemoved(String packageName) {}

    boolean canShowRedDot(ComponentName app);

    Set<String> getAllLauncherAppId();

    AppCategoryModel getCategoryModel(String pkg);

    String getCategoryType(String app);

    AppInfoCache.AppInfoEntry getCacheEntry(ComponentName app);

    ComponentName getApp(@AppType int type);

    void startClockApp();

    void addWhitelist(ComponentName app);

    void initDesktop(Context context, SQLiteDatabase db, ArrayList<Long> result, ParserCallback callback);

    default void clear() {}

    interface ParserCallback {
        long generateNewItemId();

        long insertAndCheck(SQLiteDatabase db, ContentValues values);
    }
}
