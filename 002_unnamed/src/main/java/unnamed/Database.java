package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

/**
 * SQLite database interface.
 *
 * Provides table lifecycle, row operations, and transaction support.
 * Thread-safe implementations guard access with a synchronized lock.
 */
public interface Database {

  /** Opens the database connection (reference counted). */
  void open();

  /** Closes the database connection (reference counted). */
  void close();

  /** Returns true if a table with the given name exists. */
  boolean tableExists(String tableName);

  /**
   * Creates the table with an {@code _id} column and the given columns
   * if it does not exist yet.
   */
  boolean createTable(String tableName, List<TableColumn> columns);

  /** Inserts or replaces a row. */
  boolean insert(String tableName, ContentValues values);

  /** Deletes the rows whose columns equal all of the given values. */
  boolean update(String tableName, ContentValues values);

  /** Returns a cursor over all rows of the table in the given order. */
  Cursor queryOrdered(String tableName, String orderBy);

  /** Returns a paginated cursor with selection. */
  Cursor queryPage(String tableName, String selection, String[] selectionArgs, String orderBy, int limit, int offset);

  /** Begins a database transaction. */
  void beginTransaction();

  /** Marks the transaction as completed successfully. */
  void setTransactionSuccessful();

  /** Ends a database transaction. */
  void endTransaction();

  /** Returns the internal lock object for synchronized access. */
  Object getLock();
}
