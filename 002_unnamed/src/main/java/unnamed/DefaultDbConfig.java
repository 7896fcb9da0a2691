package unnamed;

/**
 * Interface for database migration steps.
 *
 * Each implementation belongs to one {@link AbstractDao} model, and
 * its {@link #migrate(Database, int, int)} method is called during version
 * upgrades.
 */
public interface DefaultDbConfig {

  /** Returns the database model this configuration applies to. */
  AbstractDao getName();

  /**
   * Performs the migration from {@code oldVersion} to {@code newVersion}
   * on the given database.
   */
  void migrate(Database db, int oldVersion, int newVersion);
}
