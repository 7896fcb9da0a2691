package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton manager for database migrations.
 *
 * Holds a list of {@link DefaultDbConfig} implementations and provides
 * {@link #runMigrations(Database, AbstractDao, int, int)} to execute
 * the appropriate migration steps for a given database model.
 */
public class AbstractDatabase {

  private static AbstractDatabase instance = new AbstractDatabase();

  public static AbstractDatabase getDefault() {
    return instance;
  }

  private List<DefaultDbConfig> configs;

  private AbstractDatabase() {
    configs = new ArrayList<DefaultDbConfig>();
  }

  /**
   * Executes all {@link DefaultDbConfig#migrate} implementations for the given
   * database model, in list order.
   *
   * @param db        the database instance to migrate
   * @param model     the database model being migrated
   * @param oldVersion the current version in the database
   * @param newVersion the target version from the model
   */
  public void runMigrations(Database db, AbstractDao model, int oldVersion, int newVersion) {
    // Iterates over a copy, so the list may change during a migration without disturbing this
    // loop.
    DefaultDbConfig[] snapshot = new DefaultDbConfig[this.configs.size()];
    this.configs.toArray(snapshot);
    for (DefaultDbConfig config : snapshot) {
      // Uses the model's equals, so for AssetDbTask any config with the same database name
      // matches. Every match runs in list order over the full old-to-new range.
      if (model.equals(config.getName())) {
        config.migrate(db, oldVersion, newVersion);
      }
    }
  }
}
