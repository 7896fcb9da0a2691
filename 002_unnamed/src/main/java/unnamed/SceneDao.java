/*
 * Maps scene settings to rows of the "scene" table in the shared off_time database, and maps rows
 * back to scenes. BaseDao drives fillValues through writeValues, fillUuid through
 * writeBatchValues, and readScene through fromCursor. Flags are stored as 0 or 1, and both
 * whitelists are stored as JSON array strings.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SceneDao extends BaseDao {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    private static SceneDao INSTANCE = new SceneDao();

    @Override
    protected Object fromCursor(Cursor cursor) {
        return readScene(cursor);
    }

    @Override
    protected void writeValues(ContentValues values, Object model) {
        fillValues(values, (SceneConfig) model);
    }

    @Override
    protected void writeBatchValues(ContentValues values, Object model) {
        fillUuid(values, (SceneConfig) model);
    }

    private SceneDao() {

    }

    /**
     * Returns the shared instance and does no table work.
     */
    public static SceneDao createTableIfAbsent() {
        return INSTANCE;
    }

    @Override
    protected AbstractDao getDbModel() {
        return OffTimeDbConfig.table;
    }

    @Override
    protected void defineColumns(List columns) {
        columns.add(new TableColumn("uuid", "TEXT UNIQUE"));
        columns.add(new TableColumn("name", "TEXT"));
        columns.add(new TableColumn("is_block_notification", "INTEGER"));
        columns.add(new TableColumn("is_block_app", "INTEGER"));
        columns.add(new TableColumn("is_block_call", "INTEGER"));
        columns.add(new TableColumn("whitelist_app", "TEXT"));
        columns.add(new TableColumn("whitelist_contact", "TEXT"));
        columns.add(new TableColumn("change_scene_rank", "INTEGER"));
    }

    @Override
    protected String getTableName() {
        return "scene";
    }

    protected void fillValues(ContentValues values, SceneConfig model) {
        values.put("uuid", model.getUuid());

        values.put("name", model.getName());
        // Booleans are stored as INTEGER 1 or 0, and readScene treats any nonzero value as true.
        values.put("is_block_notification", model.isBlockNotification() ? 1 : 0);
        values.put("is_block_app", model.isBlockApp() ? 1 : 0);
        values.put("is_block_call", model.isBlockCall() ? 1 : 0);
        values.put("change_scene_rank", model.getIsChangeSceneGrade());

        JSONArray appArray = new JSONArray();

        List<String> appWhiteList = model.getAppWhitelist();
        // Package names are stored in order as strings, so a list of "a" and "b" becomes
        // ["a","b"].
        for (String appName : appWhiteList) {
            appArray.put(appName);
        }

        values.put("whitelist_app", appArray.toString());

        JSONArray contactArray = new JSONArray();

        List<String> contactWhiteList = model.getCallWhitelist();
        // Contact entries use the same JSON array form in whitelist_contact.
        for (String contact : contactWhiteList) {
            contactArray.put(contact);
        }

        values.put("whitelist_contact", contactArray.toString());
    }

    /**
     * Writes only the unique uuid column, as ActivityLogDao does.
     */
    protected void fillUuid(ContentValues values, SceneConfig model) {
        values.put("uuid", model.getUuid());
    }

    /**
     * Columns are looked up by name, so the read does not depend on column order.
     */
    protected SceneConfig readScene(Cursor cursor) {
        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));

        String name = cursor.getString(cursor.getColumnIndex("name"));
        boolean isBlockNotification =  cursor.getInt(cursor.getColumnIndex("is_block_notification")) != 0;
        boolean isBlockApp = cursor.getInt(cursor.getColumnIndex("is_block_app")) != 0;
        boolean isBlockCall = cursor.getInt(cursor.getColumnIndex("is_block_call")) != 0;
        String appWhiteList = cursor.getString(cursor.getColumnIndex("whitelist_app"));

        int changeSceneRank = cursor.getInt(cursor.getColumnIndex("change_scene_rank"));

        ArrayList<String> whiteAppList = new ArrayList<>();
        try {
            // On malformed JSON, the error is printed and the list keeps whatever was read before
            // the error, possibly nothing; the scene is still built.
            JSONArray jsonArray = new JSONArray(appWhiteList);
            for (int i = 0; i < jsonArray.length(); i++) {
                String appName = jsonArray.optString(i);
                whiteAppList.add(appName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String contactWhiteList = cursor.getString(cursor.getColumnIndex("whitelist_contact"));
        ArrayList<String> whiteContactList = new ArrayList<>();
        try {
            // The contact list is parsed the same way and fails on its own, so a bad app column
            // does not empty the contact list.
            JSONArray jsonArray = new JSONArray(contactWhiteList);
            for (int i = 0; i < jsonArray.length(); i++) {
                String contact = jsonArray.optString(i);
                whiteContactList.add(contact);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The constructor takes the contact list before the app list, the reverse of the order
        // they are read above.
        return new SceneConfig(uuid, name, isBlockNotification, isBlockApp, isBlockCall, changeSceneRank, whiteContactList, whiteAppList);
    }
}
