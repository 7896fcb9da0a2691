package unnamed;

/**
 * Database model base with a nested {@link AssetDbTask} that supplies
 * a database name and version.
 *
 * Concrete instances of {@link AssetDbTask} specify:
 * <ul>
 *   <li>{@link AssetDbTask#config} — the database name
 *   <li>{@link AssetDbTask#assetHash} — the database version
 * </ul>
 */
public class AssetDatabaseInstaller2 extends DefaultDbModel {

  /**
   * Private, so only the nested AssetDbTask can extend this class.
   */
  private AssetDatabaseInstaller2() {
  }

  /**
   * Model combining a database name with a version.
   *
   * Equality is key-based: two models for the same database name are considered
   * equal.
   */
  public static class AssetDbTask extends AssetDatabaseInstaller2 {

    private String config;
    private int assetHash;

    public AssetDbTask(String config, int assetHash) {
      this.config = config;
      this.assetHash = assetHash;
    }

    /** Returns the database name. */
    @Override
    public String getName() {
      return config;
    }

    /** Returns the database version (overrides base 0). */
    @Override
    public int getVersion() {
      return assetHash;
    }

    /** Models are equal if they reference the same database name. */
    @Override
    public boolean equals(Object obj) {
      // The version is ignored: ("a", 1) equals ("a", 2), so both map to one cached database. A
      // null name throws here and in hashCode.
      return obj instanceof AssetDbTask && config.equals(((AssetDbTask) obj).config);
    }

    @Override
    public int hashCode() {
      // Consistent with equals, as the HashMap cache in CachedSqliteDatabase needs.
      return config.hashCode();
    }
  }
}
