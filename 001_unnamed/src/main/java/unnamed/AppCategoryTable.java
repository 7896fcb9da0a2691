package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * Category rules per app, keyed by app_id, behind one shared instance.
 */
public class AppCategoryTable extends AbstractDao<AppCategoryRule> {
    private AppCategoryTable() {
    }

    private static AppCategoryTable instance = new AppCategoryTable();

    public static AppCategoryTable getInstance() {
        return instance;
    }

    @Override
    protected DatabaseFactory getAssetName() {
        return NoopListener.INSTANCE;
    }

    @Override
    protected String getChecksumAsset() {
        return "launcher_app_category";
    }

    @Override
    protected void defineColumns(List list) {
        // app_id is the primary key, so each app has at most one rule.
        list.add(new Database("app_id", "TEXT PRIMARY KEY NOT NULL"));
        list.add(new Database("category", "TEXT"));
        list.add(new Database("rank", "INTEGER"));
    }

    @Override
    protected void fillValues(ContentValues values, AppCategoryRule data) {
        values.put("app_id", data.appId);
        values.put("category", data.category);
        values.put("rank", data.rank);
    }

    @Override
    protected void fillUpdateValues(ContentValues values, AppCategoryRule data) {
        // Updates write only app_id, so stored category and rank stay unchanged.
        values.put("app_id", data.appId);
    }

    @Override
    protected AppCategoryRule fromCursor(Cursor cursor) {
        return readRule(cursor);
    }

    protected AppCategoryRule readRule(Cursor cursor) {
        final AppCategoryRule rule = new AppCategoryRule();
        rule.appId = cursor.getString(cursor.getColumnIndex("app_id"));
        rule.category = cursor.getString(cursor.getColumnIndex("category"));
        rule.rank = cursor.getInt(cursor.getColumnIndex("rank"));
        return rule;
    }

    @Override
    protected Cursor buildCursor(DatabaseWrapper db, String... args) {
        // With no argument there is nothing to match, and null is returned instead of a cursor.
        if (args == null || args.length == 0) {
            return null;
        }
        // Only args[0] is used; any further arguments are ignored.
        QueryBuilder builder = QueryBuilder.builder(this)
                .where("app_id", "=", args[0]);
        return db.query(builder.build(), (String[]) null);
    }
}
