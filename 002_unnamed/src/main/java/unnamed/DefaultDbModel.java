package unnamed;

/**
 * Default no-op implementation of {@link AbstractDao}.
 *
 * All methods return false/null/0. Used as a base for concrete database
 * configurations; callers override only the methods they need.
 */
class DefaultDbModel implements AbstractDao {

  /** Returns null — no database file name. */
  @Override
  public String getName() {
    // Subclasses used with CachedSqliteDatabase must override this, because the database file name
    // and the asset hash keys come from it.
    return null;
  }

  /** Returns 0 — no database version. */
  @Override
  public int getVersion() {
    // With version 0 the check newVersion > oldVersion never passes, so neither setVersion nor
    // migrations run.
    return 0;
  }

  /** Returns false — database is not installed from assets. */
  @Override
  public boolean isFromAsset() {
    return false;
  }

  /** Returns null — no asset database name. */
  @Override
  public String getAssetName() {
    return null;
  }

  /** Returns null — no checksum asset file name. */
  @Override
  public String getChecksumAsset() {
    return null;
  }

  /** Returns false — database is not read-only. */
  @Override
  public boolean isReadOnly() {
    // false means the database opens read-write and still gets the version check and migrations.
    return false;
  }

  /** Returns false — database is not stored in a custom path. */
  @Override
  public boolean usesCustomPath() {
    return false;
  }

  /** Returns null — database has no custom directory. */
  @Override
  public String getDirectory() {
    return null;
  }
}
