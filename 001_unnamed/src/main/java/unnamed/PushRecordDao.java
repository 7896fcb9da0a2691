/*
 * Singleton DAO that stores push records in the push_record table through hooks the Entity base
 * class calls: defineColumns declares the columns, fillValues turns a record into ContentValues,
 * and fromCursor rebuilds it. hasUuid tells whether a message id is stored, and deleteOldRecords
 * trims old rows once the table grows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PushRecordDao extends Entity<PushRecord> {

    private static class InstanceHolder {
        /**
         * The holder class defers construction to the first getInstance call and relies on class
         * initialisation for thread safety.
         */
        private static final PushRecordDao INSTANCE = new PushRecordDao();
    }

    private PushRecordDao() {
    }

    public static PushRecordDao getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getFactory() {
        return new AssetDatabaseInstaller2.AssetDbTask("soldabex_push", 1);
    }

    @Override
    protected void defineColumns(List<TableColumn> columns) {
        columns.add(new TableColumn("uuid", "TEXT"));
        columns.add(new TableColumn("type", "TEXT"));
        columns.add(new TableColumn("time", "TEXT"));
        columns.add(new TableColumn("insertTime", "LONG"));
    }

    @Override
    protected void fillValues(ContentValues cv, PushRecord pushRecord) {
        // The title goes into the type column and the content into the time column; fromCursor
        // reads them back the same way, so both mappings must change together.
        cv.put("uuid", pushRecord.getMsgId());
        cv.put("type", pushRecord.getTitle());
        cv.put("time", pushRecord.getContent());
        cv.put("insertTime", pushRecord.getTime());
    }

    @Override
    protected void fillUpdateValues(ContentValues cv, PushRecord pushRecord) {
        // Updates write only the uuid column.
        cv.put("uuid", pushRecord.getMsgId());
    }

    @Override
    protected PushRecord fromCursor(Cursor c) {
        PushRecord pushRecord = new PushRecord();
        pushRecord.setMsgId(c.getString(c.getColumnIndex("uuid")));
        pushRecord.setTitle(c.getString(c.getColumnIndex("type")));
        pushRecord.setContent(c.getString(c.getColumnIndex("time")));
        pushRecord.setTime(c.getLong(c.getColumnIndex("insertTime")));
        return pushRecord;
    }

    public boolean hasUuid(String msgId) {
        try {
            // ensureOpen must run first so that database is set; release in finally runs on every
            // path, including the early returns.
            ensureOpen();
            database.beginTransaction();
            Cursor cursor = database.query("select count(*) from " + getTableName()
                    + " where uuid = ? ", new String[]{msgId});
            if (cursor == null)
                return false;
            // An empty result counts as not found, and an exception also yields false.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
        return false;
    }

    @Override
    protected String getTableName() {
        return "push_record";
    }



    /**
     * 记录数超过200条时，删除30天前插入的记录
     */
    public void deleteOldRecords() {
        try {
            ensureOpen();
            database.beginTransaction();

            long count = database.countRows(getTableName());
            // Nothing is pruned at 200 rows or fewer; above that, only rows older than 30 days are
            // deleted, so the count can stay above 200.
            if (count > 200) {

                long now = System.currentTimeMillis();

                // Example: with now at 10,000,000,000 the cutoff is 10,000,000,000 − 2,592,000,000
                // = 7,408,000,000; Locale.US keeps the digits ASCII.
                database.execSQL(String.format(Locale.US, "delete from %s where %s < %d", getTableName(),
                        "insertTime", (now - TimeUnit.DAYS.toMillis(30))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
    }
}
