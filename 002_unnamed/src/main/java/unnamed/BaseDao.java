package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract SQLite-backed repository with generic operations.
 *
 * Subclasses supply implementations for {@link #writeValues},
 * {@link #fromCursor}, {@link #defineColumns}, and the database model via
 * {@link #getDbModel()} and {@link #getTableName()}. This base class
 * provides thread-safe insert, batch delete, paginated query, and
 * ordered/filtered query operations.
 *
 * @param <E> the entity type mapped to/from database rows
 */
public abstract class BaseDao<E> {

  protected Database database;

  /**
   * Set only after open and table creation both succeed; after an exception it stays false and the
   * next call retries.
   */
  private boolean tableReady;

  /**
   * Ensures the database connection and table structure exist.
   * Subsequent calls are no-ops.
   */
  protected void getKey() {
    if (tableReady) {
      return;
    }
    try {
      // The factory returns one shared cached instance per equal model, so providers with equal
      // models share this database and its lock.
      this.database = DatabaseFactory.create(getDbModel());
      this.database.open();
      createTableIfAbsent();
      tableReady = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Balances the open() above, since the database counts opens. closeDatabase tolerates null
      // when create() threw.
      closeDatabase(this.database);
    }
  }

  /** Closes the database connection if it is non-null. */
  public void closeDatabase(Database db) {
    if (db != null) {
      db.close();
    }
  }

  /** Creates the table on first access, using {@link #defineColumns}. */
  private void createTableIfAbsent() {
    // The existence check and the create run under one lock, so two providers cannot both create
    // the table; createTable takes the same lock again, which is allowed because Java monitors are
    // reentrant.
    synchronized (database.getLock()) {
      if (!database.tableExists(getTableName())) {
        List<TableColumn> columns = new ArrayList<TableColumn>();
        defineColumns(columns);
        database.createTable(getTableName(), columns);
      }
    }
  }

  /** Inserts or replaces a single entity; returns true on success. */
  public final boolean insert(E item) {
    try {
      getKey();
      synchronized (database.getLock()) {
        // getKey has already closed its own handle, so each operation opens once and the finally
        // block closes once, keeping the count balanced.
        database.open();
        ContentValues values = new ContentValues();
        writeValues(values, item);
        // Returning from inside the lock still runs the finally close.
        return database.insert(getTableName(), values);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      closeDatabase(this.database);
    }
  }

  /** Deletes the rows matching each entity in a single transaction. */
  public final void insertAll(List<E> items) {
    try {
      getKey();
      synchronized (database.getLock()) {
        database.open();
        // setTransactionSuccessful comes after the last row, so all deletes commit together. An
        // empty list commits an empty transaction.
        database.beginTransaction();
        try {
          for (E item : items) {
            ContentValues values = new ContentValues();
            writeBatchValues(values, item);
            database.update(getTableName(), values);
          }
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase(this.database);
    }
  }

  /** Paginated query without filter, ordered by {@code _id} in the given direction. */
  public final List<E> queryPage(String orderClause, int limit, int offset) {
    return queryFiltered(null, null, orderClause, limit, offset);
  }

  /**
   * Paginated query with customizable filter, selection args, ordering
   * (typically "asc" or "desc"), limit, and offset.
   */
  public final List<E> queryFiltered(String filterClause, String[] selectionArgs, String orderClause, int limit, int offset) {
    List<E> results = new ArrayList<E>();
    try {
      getKey();
      synchronized (database.getLock()) {
        database.open();
        // The clause is appended to "_id ", so pass "asc" or "desc": "desc" gives "_id desc". Any
        // filter goes into the SQL text as-is.
        Cursor cursor = database.queryPage(getTableName(), filterClause, selectionArgs, "_id " + orderClause, limit, offset);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            results.add(fromCursor(cursor));
          }
          cursor.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase(this.database);
    }
    // Errors are only logged, so callers get an empty or partial list, never null.
    return results;
  }

  /** Convenience alias for {@link #queryOrdered(String)} with ascending order. */
  public final List<E> isEnabled() {
    // The leading space gives "_id  asc"; the extra space does not change the SQL.
    return queryOrdered(" asc");
  }

  /** Returns all rows ordered by {@code _id} with the given direction. */
  public final List<E> queryOrdered(String orderClause) {
    List<E> results = new ArrayList<E>();
    try {
      getKey();
      synchronized (database.getLock()) {
        database.open();
        Cursor cursor = database.queryOrdered(getTableName(), "_id " + orderClause);
        if (cursor != null) {
          while (cursor.moveToNext()) {
            results.add(fromCursor(cursor));
          }
          cursor.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase(this.database);
    }
    return results;
  }

  // ---- Abstract methods (implemented by subclasses) ----------------------

  /** Populates a {@link ContentValues} from an entity (for single inserts). */
  protected abstract void writeValues(ContentValues values, E item);

  /** Populates a {@link ContentValues} from an entity (for batch deletes). */
  protected abstract void writeBatchValues(ContentValues values, E item);

  /** Extracts an entity from a database cursor row. */
  protected abstract E fromCursor(Cursor cursor);

  /** Returns the {@link AbstractDao} model that identifies the database. */
  protected abstract AbstractDao getDbModel();

  /** Returns the target table name. */
  protected abstract String getTableName();

  /** Defines the column schema for table creation. */
  protected abstract void defineColumns(List<TableColumn> columns);
}
