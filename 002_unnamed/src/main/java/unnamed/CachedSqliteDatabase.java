package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite database implementation with instances cached per
 * {@link AbstractDao} model.
 *
 * Each {@link AbstractDao} model maps to exactly one cached instance.
 * On open:
 * <ul>
 *   <li>If the model specifies a custom directory/path, the database is
 *       opened from that location.
 *   <li>If the model specifies an asset-based database, it is installed
 *       from assets via {@link AssetDbInstaller}.
 *   <li>Otherwise it is opened or created in the app's default database path.
 * </ul>
 * Handles schema migrations by comparing the model version (from
 * {@link AbstractDao#getVersion()}) with the stored
 * {@code db.getVersion()} and invoking {@link AbstractDatabase#runMigrations}.
 */
class CachedSqliteDatabase extends BaseSqliteDatabase {

  /**
   * Keyed by model equals/hashCode. AssetDbTask compares by name only, so two tasks with the same
   * name share one instance.
   */
  private static final Map<AbstractDao, CachedSqliteDatabase> instances = new HashMap<AbstractDao, CachedSqliteDatabase>(5);
  private static final Object lock2 = new Object();
  private AbstractDao model;

  private CachedSqliteDatabase() {
  }

  @Override
  protected synchronized SQLiteDatabase openDatabase() {
    // A fresh counter for each open; the retry budget does not carry over between opens.
    return openWithRetry(new AtomicInteger(0));
  }

  private SQLiteDatabase openWithRetry(AtomicInteger failCount) {
    try {
      // Order matters: custom path wins over asset install, which wins over the default app
      // database.
      if (model.usesCustomPath()) {
        return openInDirectory();
      }
      if (model.isFromAsset()) {
        return openAssetDatabase();
      }
      return AppContextHolder.getInstance().getAppContext().openOrCreateDatabase(model.getName(), Context.MODE_PRIVATE, null);
    } catch (Throwable e) {
      if (e instanceof OutOfMemoryError) {
        // Only OutOfMemoryError is retried, after onLowMemory. The third one returns null, so
        // there are at most three attempts.
        int count = failCount.addAndGet(1);
        if (count == 3) {
          return null;
        }
        AppContextHolder.getInstance().getApplication().onLowMemory();
        return openWithRetry(failCount);
      }
      e.printStackTrace();
      return null;
    }
  }

  private SQLiteDatabase openAssetDatabase() {
    AssetDbInstaller.installAsset(model);
    File dbFile = AssetDbInstaller.getDatabaseFile(model);
    // A true flag opens the installed copy read-only.
    return SQLiteDatabase.openDatabase(dbFile.getPath(), null, model.isReadOnly() ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
  }

  private SQLiteDatabase openInDirectory() {
    File parent = new File(model.getDirectory());
    if (!parent.exists()) {
      if (!parent.mkdirs()) {
        // Returning null leaves the open count unchanged.
        return null;
      }
    }
    File dbFile = new File(parent, model.getName());
    // On corruption the file is deleted and open() is called again; it fetches a new handle only
    // while db is still null.
    return SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null, db -> onCorrupt(dbFile, db));
  }

  private void onCorrupt(File dbFile, SQLiteDatabase db) {
    if (dbFile.delete()) {
      open();
    }
  }

  /**
   * Returns the cached instance for the given model, creating it if needed.
   * On first creation, runs migrations if the version has increased.
   */
  public static Database getDatabase(AbstractDao model) {
    return getOrCreate(model);
  }

  private static CachedSqliteDatabase getOrCreate(AbstractDao model) {
    synchronized (lock2) {
      CachedSqliteDatabase cached = instances.get(model);
      if (cached != null) {
        return cached;
      }
      if (model == null) throw new IllegalArgumentException("db model cannot be null!");
      CachedSqliteDatabase instance = new CachedSqliteDatabase();
      instance.model = model;
      // Opens only for the version check and closes again, so the instance is cached closed and
      // each user calls open() itself.
      instance.open();
      // Read-only databases skip the version check and setVersion.
      if (!model.isReadOnly()) {
        int oldVersion = instance.db.getVersion();
        int newVersion = model.getVersion();
        if (newVersion > oldVersion) {
          // Version 0 means a fresh file: the version is set with no migrations. Old 2, new 3 runs
          // migrations, then sets 3.
          if (oldVersion != 0) {
            AbstractDatabase.getDefault().runMigrations(instance, model, oldVersion, newVersion);
          }
          instance.db.setVersion(newVersion);
        }
      }
      instance.close();
      instances.put(model, instance);
      return instance;
    }
  }
}
