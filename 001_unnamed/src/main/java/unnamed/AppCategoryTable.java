/*
 * Maps AppCategoryModel rows to and from the launcher_app_category table, where each app id is the
 * key for one category and one rank. One shared instance supplies the table name, the columns, the
 * ContentValues filling and the cursor reading that the Entity base class calls back into. Lookups
 * by app id go through buildCursor, with the id as the first argument.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.soldabex.safe.api.appfavorites.AppCategoryModel;

import java.util.List;

public class AppCategoryTable extends Entity<AppCategoryModel> {
    private AppCategoryTable() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppCategoryTable instance = new AppCategoryTable();

    public static AppCategoryTable getInstance() {
        return instance;
    }

    @Override
    protected AbstractDao getFactory() {
        return new AssetDatabaseInstaller2.AssetDbTask("launcher_app_category", 1);
    }

    @Override
    protected String getTableName() {
        return "launcher_app_category";
    }

    @Override
    protected void defineColumns(List<TableColumn> list) {
        list.add(new TableColumn("app_id", "TEXT PRIMARY KEY NOT NULL"));
        list.add(new TableColumn("category", "TEXT"));
        list.add(new TableColumn("rank", "INTEGER"));
    }

    @Override
    protected void fillValues(ContentValues values, AppCategoryModel data) {
        values.put("app_id", data.appId);
        values.put("category", data.category);
        values.put("rank", data.rank);
    }

    @Override
    protected void fillUpdateValues(ContentValues values, AppCategoryModel data) {
        values.put("app_id", data.appId);
    }

    @Override
    protected AppCategoryModel fromCursor(Cursor cursor) {
        return readRule(cursor);
    }

    /**
     * The select * query in buildCursor returns all three defined columns, so each getColumnIndex
     * lookup finds its column.
     */
    protected AppCategoryModel readRule(Cursor cursor) {
        final AppCategoryModel rule = new AppCategoryModel();
        rule.appId = cursor.getString(cursor.getColumnIndex("app_id"));
        rule.category = cursor.getString(cursor.getColumnIndex("category"));
        rule.rank = cursor.getInt(cursor.getColumnIndex("rank"));
        return rule;
    }

    @Override
    protected Cursor buildCursor(TaskExecutor db, String... args) {
        // Without an app id no query runs and null is returned. Only args[0] is bound as the
        // app_id parameter, and any further arguments are ignored.
        if (args == null || args.length == 0) {
            return null;
        }
        return db.query("select * from " + getTableName() + " where app_id = ?", new String[]{args[0]});
    }
}
