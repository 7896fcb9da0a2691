package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract base database implementation with thread-safe operations.
 *
 * Database access is guarded by a synchronized lock. Delegates the
 * actual SQLiteDatabase opening to the abstract {@link #openDatabase()}
 * method, which subclasses implement based on their storage type.
 */
public abstract class BaseSqliteDatabase implements Database {

  protected SQLiteDatabase db;
  /**
   * Counts opens that returned a handle; the handle is closed only when the count drops back to 0.
   */
  private int openCount = 0;
  private final Object lock = new Object();

  @Override
  public void open() {
    synchronized (lock) {
      if (db == null) {
        // A new handle is fetched only when none is open. A null result leaves the count
        // unchanged, so the matching close() does nothing.
        db = openDatabase();
      }
      if (db != null) {
        openCount++;
      }
    }
  }

  @Override
  public void close() {
    synchronized (lock) {
      if (db != null) {
        if (--openCount == 0) {
          db.close();
          db = null;
        }
      }
    }
  }

  /**
   * Creates a table with the given name and column schemas.
   * {@code _id} only becomes the primary key when no other column declares one.
   */
  @Override
  public boolean createTable(String tableName, List<TableColumn> columns) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(tableName) || NullOrEmptyChecks.isEmptyCollection(columns)) {
      return false;
    }
    StringBuilder sql = new StringBuilder();
    sql.append("CREATE TABLE IF NOT EXISTS ");
    sql.append(tableName);
    // %s is filled below with " PRIMARY KEY" or "". With one column "name TEXT" and table t:
    // "CREATE TABLE IF NOT EXISTS t(_id INTEGER  PRIMARY KEY,name TEXT)".
    sql.append("(_id INTEGER %s,");
    boolean hasPrimaryKey = false;
    for (TableColumn col : columns) {
      String type = col.getType();
      // Matching is literal, so a column counts as primary key only with a space before the
      // uppercase words, e.g. "TEXT PRIMARY KEY".
      if (!hasPrimaryKey && type.contains(" PRIMARY KEY")) {
        hasPrimaryKey = true;
      }
      sql.append(col.getName());
      sql.append(" ");
      sql.append(type);
      sql.append(",");
    }
    // Drops the trailing comma after the last column; the list is non-empty because of the check
    // above.
    sql.deleteCharAt(sql.length() - 1);
    sql.append(")");
    String finalSql;
    if (hasPrimaryKey) {
      // The whole statement goes through String.format, so table names and column definitions must
      // not contain '%'.
      finalSql = String.format(Locale.getDefault(), sql.toString(), "");
    } else {
      finalSql = String.format(Locale.getDefault(), sql.toString(), " PRIMARY KEY");
    }
    synchronized (lock) {
      db.execSQL(finalSql);
      return true;
    }
  }

  @Override
  public boolean tableExists(String tableName) {
    return DatabaseProvider.tableExists(db, tableName);
  }

  @Override
  public boolean insert(String tableName, ContentValues values) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(tableName) || NullOrEmptyChecks.isNull(values)) {
      return false;
    }
    synchronized (lock) {
      // replace() is INSERT OR REPLACE and returns -1 on error; "_id" is the null-column hack for
      // an empty values set.
      return -1L != db.replace(tableName, "_id", values);
    }
  }

  /**
   * Deletes the rows in the given table whose columns equal all of the given values.
   *
   * @return true if the delete call did not report -1
   */
  @Override
  public boolean update(String tableName, ContentValues values) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(tableName) || NullOrEmptyChecks.isNull(values)) {
      return false;
    }
    // Builds an AND of equality tests from every value. {a=1, b="x"} gives "a = ? and b = ? " with
    // args ["1", "x"], and the matching rows are deleted.
    int count = values.size();
    if (count == 0) {
      return false;
    }
    StringBuilder where = new StringBuilder();
    String[] whereArgs = new String[count];
    Iterator<Map.Entry<String, Object>> iterator = values.valueSet().iterator();
    int paramIndex = 0;
    while (iterator.hasNext()) {
      Map.Entry<String, Object> entry = iterator.next();
      if (count == 1) {
        where = new StringBuilder(entry.getKey() + " = ? ");
        whereArgs[paramIndex++] = values.getAsString(entry.getKey());
        break;
      }
      if (iterator.hasNext()) {
        where.append(entry.getKey());
        where.append(" = ? and ");
        whereArgs[paramIndex++] = values.getAsString(entry.getKey());
      } else {
        where.append(entry.getKey());
        where.append(" = ? ");
        // The last entry does not advance the index; the array already has one slot per value.
        whereArgs[paramIndex] = values.getAsString(entry.getKey());
      }
    }
    synchronized (lock) {
      // delete() returns the number of rows removed, so 0 matches still gives true.
      return -1 != db.delete(tableName, where.toString(), whereArgs);
    }
  }

  public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(tableName)) {
      return null;
    }
    return db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  @Override
  public Cursor queryOrdered(String tableName, String orderBy) {
    return query(tableName, null, null, null, null, null, orderBy);
  }

  @Override
  public Cursor queryPage(String tableName, String where, String[] whereArgs, String orderBy, int limit, int offset) {
    if (orderBy == null || orderBy.length() == 0) {
      // Default order when none is given.
      orderBy = "_id  asc";
    }
    // The filter goes into the SQL right after the table name, so a non-empty filter must carry
    // its own "where", e.g. "where pkg = ?".
    if (where == null || where.length() == 0) {
      where = "";
    }
    String sql = String.format(Locale.US,
            "select * from %s %s order by %s limit %d offset %d", tableName, where, orderBy, limit, offset);
    return rawQuery(sql, whereArgs);
  }

  public Cursor rawQuery(String sql, String[] whereArgs) {
    if (NullOrEmptyChecks.isNull(db) || NullOrEmptyChecks.isEmptyText(sql)) {
      return null;
    }
    try {
      // SQL errors come back as a null cursor; callers check for null.
      return db.rawQuery(sql, whereArgs);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public void beginTransaction() {
    // Transaction calls are skipped when no handle is open.
    if (NullOrEmptyChecks.isNull(db)) {
      return;
    }
    synchronized (lock) {
      try {
        db.beginTransaction();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setTransactionSuccessful() {
    if (NullOrEmptyChecks.isNull(db)) {
      return;
    }
    synchronized (lock) {
      try {
        db.setTransactionSuccessful();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void endTransaction() {
    if (NullOrEmptyChecks.isNull(db)) {
      return;
    }
    synchronized (lock) {
      try {
        db.endTransaction();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public Object getLock() {
    return lock;
  }

  /** Opens the appropriate SQLiteDatabase and returns it. */
  protected abstract SQLiteDatabase openDatabase();
}
