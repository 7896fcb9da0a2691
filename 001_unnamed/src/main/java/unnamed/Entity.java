/*
 * Base accessor for one table. Subclasses supply the table name, the columns, the
 * model-to-ContentValues mapping, the Cursor-to-model mapping and the factory the executor opens
 * from. Each public operation first calls ensureOpen, which opens the executor and creates the
 * table on first use. It then locks the raw database, begins a transaction, does its work, and
 * release ends the transaction in finally. Exceptions are printed and swallowed, so a failure
 * shows up only as false, null or an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity
 *
 * base accessor of a database table of entity models.
 */
public abstract class Entity<E> {

    // may be just an wrapper of SqliteDatabase {@link SQLiteDatabase }
    protected TaskExecutor database;
    /**
     * Set only after the table check succeeds, so a failed open is tried again on the next call.
     */
    private boolean initialized;

    protected abstract void fillValues(ContentValues values, E model);
    protected abstract void fillUpdateValues(ContentValues values, E model);
    protected abstract void defineColumns(List<TableColumn> items);
    protected abstract E fromCursor(Cursor cursor);
    protected abstract String getTableName();
    protected abstract AbstractDao getFactory();

    protected void ensureOpen() {
        if (initialized) {
            return;
        }
        try {
            database = BaseTaskExecutor.open(getFactory());
            database.beginTransaction();
            createTableIfMissing();
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the transaction begun here, even when table creation threw.
            release(database);
        }
    }

    public void release(TaskExecutor database) {
        if (null != database) {
            database.endTransaction();
        }
    }

    private void createTableIfMissing() {
        // Locking on the shared raw database object serializes work across all Entity instances
        // that reach the same database.
        synchronized (database.getRawDatabase()) {
            // When execute on the table name returns false, the columns gathered by defineColumns
            // go to executeBatch.
            if (!database.execute(getTableName())) {
                final List<TableColumn> items = new ArrayList<TableColumn>();
                defineColumns(items);
                database.executeBatch(getTableName(), items);
            }
        }
    }

    public final boolean insert(E model) {
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                final ContentValues values = new ContentValues();
                fillValues(values, model);
                return database.insert(getTableName(), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
        return false;
    }

    public final boolean replace(E model) {
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                final ContentValues values = new ContentValues();
                fillValues(values, model);
                // Uses the executor's replace, which in AbstractDatabase calls
                // SQLiteDatabase.replace.
                return database.replace(getTableName(), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
        return false;
    }

    /**
     * Rows come from buildCursor, which returns null unless a subclass overrides it, and then
     * findFirst returns null. Otherwise only the first row is mapped.
     */
    public final E findFirst(String... args) {
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                Cursor cursor = buildCursor(database, args);
                if (null == cursor) {
                    return null;
                }
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    E model = fromCursor(cursor);
                    cursor.close();
                    return model;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
        return null;
    }

    public final void delete(E model) {
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                final ContentValues values = new ContentValues();
                // The values for deletion are built with fillUpdateValues, not fillValues.
                fillUpdateValues(values, model);
                database.delete(getTableName(), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
    }

    public final void deleteAll() {
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                database.deleteRows(getTableName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
    }

    /**
     * A null or empty list returns without opening the database. Each model goes through replace,
     * which takes the same monitor again and begins and releases its own transaction. replace
     * swallows its own exceptions, so one failing model doesn't stop the rest.
     */
    public final void insertAll(List<E> models) {
        if (null == models || models.isEmpty()) {
            return;
        }
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                database.setTransactionSuccessful();
                for (E model : models) {
                    replace(model);
                }
                database.close();
                database.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
    }

    public final List<E> findAll() {
        return findAllOrdered(" asc");
    }

    /**
     * orderBy is appended after "_id ", so findAll's " asc" becomes "_id  asc". Pass "desc" for
     * descending _id.
     */
    public final List<E> findAllOrdered(String orderBy) {
        final List<E> models = new ArrayList<E>();
        try {
            ensureOpen();
            synchronized (database.getRawDatabase()) {
                database.beginTransaction();
                Cursor cursor = database.rawQuery(getTableName(), "_id " + orderBy);
                if (null == cursor) {
                    return models;
                }
                while (cursor.moveToNext()) {
                    models.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(database);
        }
        return models;
    }

    protected Cursor buildCursor(TaskExecutor database, String... args) {
        return null;
    }
}
