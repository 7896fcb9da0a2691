package unnamed;

/**
 * Factory for creating database instances based on a {@link AbstractDao} model.
 *
 * Always returns a {@link CachedSqliteDatabase} implementation.
 */
public class DatabaseFactory {

  /**
   * Returns a {@link Database} instance configured for the given model.
   *
   * @param dbModel the database model binding location, version, and open mode
   * @return a database instance ready to be opened
   */
  public static Database create(AbstractDao dbModel) {
    // Returns the cached instance for an equal model, possibly closed, so callers must call open()
    // first.
    return CachedSqliteDatabase.getDatabase(dbModel);
  }
}
