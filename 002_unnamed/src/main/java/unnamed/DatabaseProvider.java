package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Low-level database utility provider.
 *
 * Provides {@link #tableExists(SQLiteDatabase, String)} which checks the
 * {@code sqlite_master} table for a given table name.
 */
public class DatabaseProvider {

  /**
   * Returns true if a table with the given name exists in the database.
   * Queries {@code sqlite_master} with a count statement.
   */
  public static boolean tableExists(SQLiteDatabase db, String tableName) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(tableName)) {
      return false;
    }
    try {
      // The name is bound as a parameter. It matches only entries of type 'table', and the
      // comparison uses SQLite's default case-sensitive collation.
      String sql = "select count(*) as CNT from sqlite_master where type ='table' and name =?";
      Cursor cursor = db.rawQuery(sql, new String[]{tableName});
      if (cursor == null) {
        return false;
      }
      if (cursor.moveToFirst()) {
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
      }
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any error is reported as "absent", so the caller then runs CREATE TABLE IF NOT EXISTS.
    return false;
  }
}
