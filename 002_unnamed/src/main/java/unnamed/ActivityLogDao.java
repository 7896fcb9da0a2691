/*
 * Maps activity log records to rows of the "activity_log" table in the shared off_time database,
 * and maps rows back to records. BaseDao calls the overrides: writeValues for full rows,
 * writeBatchValues for uuid-only rows and fromCursor to rebuild a record. Start and end times are
 * cut down to whole minutes on write, and the blocked items are stored as one JSON array string.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogDao extends BaseDao {
    /**
     * Single shared instance, created when the class loads; the private constructor keeps it the
     * only one.
     */
    private static ActivityLogDao INSTANCE = new ActivityLogDao();

    @Override
    protected Object fromCursor(Cursor cursor) {
        return readLog(cursor);
    }

    @Override
    protected void writeValues(ContentValues values, Object model) {
        fillValues(values, (InstalledAppScanner) model);
    }

    @Override
    protected void writeBatchValues(ContentValues values, Object model) {
        // Puts only the uuid, the column declared TEXT UNIQUE, so a batch row carries just the
        // record's key.
        fillUuid(values, (InstalledAppScanner) model);
    }

    private ActivityLogDao() {

    }

    /**
     * Only returns the shared instance; it does no table work itself.
     */
    public static ActivityLogDao createTableIfAbsent() {
        return INSTANCE;
    }

    @Override
    protected AbstractDao getDbModel() {
        return OffTimeDbConfig.table;
    }

    @Override
    protected void defineColumns(List columns) {
        columns.add(new TableColumn("uuid", "TEXT UNIQUE"));
        columns.add(new TableColumn("scene", "TEXT"));
        columns.add(new TableColumn("items", "TEXT"));
        columns.add(new TableColumn("time_start", "LONG"));
        columns.add(new TableColumn("time_end", "LONG"));
    }

    @Override
    protected String getTableName() {
        return "activity_log";
    }

    protected void fillValues(ContentValues values, InstalledAppScanner model) {
        values.put("uuid", model.getUuid());
        values.put("scene", model.getSceneName());

        long start = model.getStartTime();
        // Drops the part below one minute: a start of 125000 ms becomes 125000 - 125000 % 60000 =
        // 120000.
        values.put("time_start", start - start % TimeUnit.MINUTES.toMillis(1));

        long end = model.getEndTime();
        values.put("time_end", end - end % TimeUnit.MINUTES.toMillis(1));

        ArrayList<BlockItem> items = model.getItemList();
        JSONArray array = new JSONArray();
        // Each item serialises itself through toJson, and readLog parses this array string back.
        for (BlockItem item : items) {
            array.put(item.toJson());
        }

        values.put("items", array.toString());
    }

    protected void fillUuid(ContentValues values, InstalledAppScanner model) {
        values.put("uuid", model.getUuid());
    }

    protected InstalledAppScanner readLog(Cursor cursor) {
        String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        String scene = cursor.getString(cursor.getColumnIndex("scene"));
        long start = cursor.getLong(cursor.getColumnIndex("time_start"));
        long end = cursor.getLong(cursor.getColumnIndex("time_end"));
        InstalledAppScanner obj = new InstalledAppScanner(uuid, scene, start, end);

        String itemsStr = cursor.getString(cursor.getColumnIndex("items"));

        try {
            JSONArray array = new JSONArray(itemsStr);
            for (int i = 0; i < array.length(); i++) {
                // Each element is read as a string and parsed again as an object; elements for
                // which BlockItem.from returns null are skipped.
                JSONObject jsonObject = new JSONObject(array.optString(i));
                BlockItem item = BlockItem.from(jsonObject);
                if (item != null) {
                    obj.getItemList().add(item);
                }
            }

            // Sorting needs BlockItem to be comparable. If parsing fails part way, the exception
            // skips this sort, and the record keeps only the items read so far, unsorted.
            Collections.sort(obj.getItemList());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
