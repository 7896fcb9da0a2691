// Stand-in for the home-screen framework (not in the first commit): the desktop's item table ("favorites": apps, folders, widgets) and the writer the desktop is filled through.
package com.soldabex.safe.launcher.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.soldabex.safe.api.appfavorites.AppFavoritesApi;

public class LauncherProvider extends SQLiteOpenHelper implements AppFavoritesApi.ParserCallback {
    public static final String AUTHORITY = "com.soldabex.safe.launcher.settings";
    public static final String TABLE = "favorites";
    private boolean created;
    private long maxId = -1;

    public LauncherProvider(Context context) {
        super(context, "launcher.db", null, 1);
    }

    /** The address of one item of the table. */
    public static Uri getContentUri(long id) {
        return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/" + id);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                + " rank INTEGER NOT NULL DEFAULT 0, appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT)");
        created = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** True when this start created the table, so the desktop is still to be filled. */
    public boolean isCreated() {
        return created;
    }

    @Override
    public synchronized long generateNewItemId() {
        if (maxId < 0) {
            android.database.Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
            maxId = c.moveToFirst() ? c.getLong(0) : 0;
            c.close();
        }
        return ++maxId;
    }

    @Override
    public long insertAndCheck(SQLiteDatabase db, ContentValues values) {
        return db.insert(TABLE, null, values);
    }

    /** A delete of the item (or table) an address names. */
    public static class DeleteQuery {
        public final String uri;
        public final String selection;
        public final String[] selectionArgs;

        public DeleteQuery(Uri address, String where, String[] args) {
            uri = address.getPathSegments().get(0);
            boolean oneItem = address.getPathSegments().size() > 1;
            selection = oneItem ? BaseColumns._ID + "=?" : where;
            selectionArgs = oneItem ? new String[]{address.getLastPathSegment()} : args;
        }
    }
}
