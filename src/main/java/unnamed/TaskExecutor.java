// The database operations Entity runs, implemented by BaseTaskExecutor over one SQLiteDatabase.
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface TaskExecutor {
    void beginTransaction();

    void endTransaction();

    boolean executeBatch(String tableName, List<TableColumn> items);

    boolean execute(String tableName);

    long countRows(String tableName);

    boolean insert(String tableName, ContentValues values);

    boolean replace(String tableName, ContentValues values);

    boolean delete(String tableName, ContentValues values);

    boolean deleteRows(String tableName);

    Cursor rawQuery(String tableName, String orderBy);

    boolean executeWithArgs(String sql, Object[] args);

    boolean execSQL(String sql);

    Cursor query(String sql, String[] selectionArgs);

    void setTransactionSuccessful();

    void close();

    void reset();

    Object getRawDatabase();
}
