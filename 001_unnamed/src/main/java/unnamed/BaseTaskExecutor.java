package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * BaseTaskExecutor
 *
 * a wrapper of {@link SQLiteDatabase} that simplify our job with db.<br>
 * it may used with some managers like {@link DatabaseManager}
 */
public abstract class BaseTaskExecutor implements TaskExecutor {

    /**
     * Opened lazily by beginTransaction and closed when the last hold ends.
     */
    protected SQLiteDatabase database;
    /**
     * Count of outstanding beginTransaction holds; each must be matched by one endTransaction.
     */
    private int openCount = 0;
    private final Object lock = new Object();

    private static final Map<AbstractDao, BaseTaskExecutor> executors = new HashMap<AbstractDao, BaseTaskExecutor>();

    /**
     * One executor per database model; its connection is opened the way CachedSqliteDatabase opens
     * that model's database (custom path, asset copy or the app's database directory).
     */
    public static synchronized TaskExecutor open(final AbstractDao model) {
        BaseTaskExecutor executor = executors.get(model);
        if (executor == null) {
            final CachedSqliteDatabase opener = (CachedSqliteDatabase) CachedSqliteDatabase.getDatabase(model);
            executor = new BaseTaskExecutor() {
                @Override
                protected SQLiteDatabase getDefault() {
                    return opener.openDatabase();
                }
            };
            executors.put(model, executor);
        }
        return executor;
    }

    /**
     * Called only while no connection is held. A null result means beginTransaction counts no
     * hold.
     */
    protected abstract SQLiteDatabase getDefault();

    @Override
    public void beginTransaction() {
        synchronized (lock) {
            if (null == database) {
                database = getDefault();
            }
            if (null != database) {
                openCount++;
            }
        }
    }

    @Override
    public void endTransaction() {
        synchronized (lock) {
            // Closes and drops the connection when the last hold ends; the next beginTransaction
            // reopens it through getDefault.
            if (null != database && --openCount == 0) {
                database.close();
                database = null;
            }
        }
    }

    @Override
    public boolean executeBatch(String tableName, List<TableColumn> items) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)
                || NullOrEmptyChecks.isEmptyCollection(items)) {
            return false;
        }
        String sql;
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName);
        // The %s is filled after the loop, so any other '%' in names or types would disturb
        // String.format.
        builder.append("(_id INTEGER %s,");
        String type;
        boolean hasPrimary = false;
        for (TableColumn item : items) {
            type = item.getType();
            // Matching needs the leading space, so a type that begins with "PRIMARY KEY" is not
            // detected.
            if (!hasPrimary && type.contains(" PRIMARY KEY")) {
                hasPrimary = true;
            }
            builder.append(item.getName());
            builder.append(" ");
            builder.append(type);
            builder.append(",");
        }
        // Removes the trailing comma; items is non-empty here, so one is always present.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        // If any item declares " PRIMARY KEY", _id is left without a key, since a table allows
        // only one.
        if (hasPrimary) {
            sql = String.format(Locale.getDefault(), builder.toString(), "");
        } else {
            sql = String.format(Locale.getDefault(), builder.toString(), " PRIMARY KEY");
        }
        synchronized (lock) {
            database.execSQL(sql);
        }
        return true;
    }

    @Override
    public boolean execute(String tableName) {
        return DatabaseProvider.tableExists(database, tableName);
    }

    @Override
    public long countRows(String tableName) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)) {
            return 0;
        }
        try {
            // Returns 0 for a missing connection, an empty name or any failure, so 0 alone does
            // not mean an empty table.
            final String sql = "select count(*) from " + tableName;
            final SQLiteStatement statement = database.compileStatement(sql);
            try {
                return statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean insert(String tableName, ContentValues values) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)
                || NullOrEmptyChecks.isNull(values)) {
            return false;
        }
        synchronized (lock) {
            // SQLiteDatabase.insert returns -1 on failure; "_id" is the column it writes as NULL
            // when values is empty.
            return -1L != database.insert(tableName, "_id", values);
        }
    }

    @Override
    public boolean replace(String tableName, ContentValues values) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)
                || NullOrEmptyChecks.isNull(values)) {
            return false;
        }
        synchronized (lock) {
            // SQLiteDatabase.replace inserts, or overwrites a row with a conflicting key; -1 means
            // failure.
            return -1L != database.replace(tableName, "_id", values);
        }
    }

    /**
     * deletes the rows whose columns all equal the given values.
     */
    @Override
    public boolean delete(String tableName, ContentValues values) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)
                || NullOrEmptyChecks.isNull(values)) {
            return false;
        }

        final int size = values.size();
        if (0 == size) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        final String[] array = new String[size];
        final Iterator<Map.Entry<String, Object>> iterator = values.valueSet().iterator();
        int index = 0;
        // Builds an AND of equality tests with arguments in the same order, e.g. {a=1, b=x} gives
        // "a = ? and b = ? " with ["1","x"].
        while (iterator.hasNext()) {
            final Map.Entry<String, Object> map = iterator.next();
            if (1 == size) {
                builder = new StringBuilder(map.getKey() + " = ? ");
                array[index] = values.getAsString(map.getKey());
                break;
            }
            if (iterator.hasNext()) {
                builder.append(map.getKey());
                builder.append(" = ? and ");
                array[index] = values.getAsString(map.getKey());
                index++;
                continue;
            }
            builder.append(map.getKey());
            builder.append(" = ? ");
            array[index] = values.getAsString(map.getKey());
        }
        synchronized (lock) {
            // delete returns a row count, so false comes only from the checks above; an SQL error
            // throws.
            return -1 != database.delete(tableName, builder.toString(), array);
        }
    }

    @Override
    public boolean deleteRows(String tableName) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)) {
            return false;
        }
        synchronized (lock) {
            try {
                // The table name is wrapped in single quotes.
                database.execSQL("delete from '" + tableName + "'");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public Cursor queryTable(String tableName, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)) {
            return null;
        }
        // Runs without the lock; the caller must close the returned cursor.
        return database.query(tableName, projection, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public Cursor rawQuery(String tableName, String orderBy) {
        return queryTable(tableName, null, null, null, null, null, orderBy);
    }

    @Override
    public boolean executeWithArgs(String sql, Object[] args) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(sql)) {
            return false;
        }
        synchronized (lock) {
            try {
                database.execSQL(sql, args);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean execSQL(String sql) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(sql)) {
            return false;
        }
        synchronized (lock) {
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    @Override
    public Cursor query(String tableName, String[] selectionArgs) {
        if (NullOrEmptyChecks.isNull(database) || NullOrEmptyChecks.isEmptyText(tableName)) {
            return null;
        }
        try {
            // tableName is passed to SQLiteDatabase.rawQuery as the full SQL text.
            return database.rawQuery(tableName, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts an SQLite transaction. close marks it successful and reset ends it, committing only
     * if close ran first.
     */
    @Override
    public void setTransactionSuccessful() {
        if (NullOrEmptyChecks.isNull(database)) {
            return;
        }
        synchronized (lock) {
            try {
                database.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        if (NullOrEmptyChecks.isNull(database)) {
            return;
        }
        synchronized (lock) {
            try {
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reset() {
        if (NullOrEmptyChecks.isNull(database)) {
            return;
        }
        synchronized (lock) {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getRawDatabase() {
        // Returns the same lock these methods use, so callers such as Entity can synchronize with
        // them.
        return lock;
    }
}
