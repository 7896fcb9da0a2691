package unnamed;

/**
 * Contract for database model configurations.
 *
 * Implementations describe a database's location (asset or custom path),
 * version (for migration support), a read-only flag, and its file name.
 */
public interface AbstractDao {

  /** Returns the database name (used as the file name of the database). */
  String getName();

  /** Returns the database schema version used for migration checks. */
  int getVersion();

  /** Returns true if the database is installed from an asset. */
  boolean isFromAsset();

  /** Returns the asset file name of the database (used when {@link #isFromAsset()} is true). */
  String getAssetName();

  /** Returns the asset file name for the MD5 checksum file. */
  String getChecksumAsset();

  /** Returns true if the database is opened read-only and skips version migration. */
  boolean isReadOnly();

  /** Returns true if the database is stored at a custom directory path. */
  boolean usesCustomPath();

  /** Returns the custom directory path for the database (used when {@link #usesCustomPath()} is true). */
  String getDirectory();
}
