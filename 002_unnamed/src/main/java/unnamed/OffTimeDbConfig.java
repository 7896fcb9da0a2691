/*
 * Shared database handle "off_time", version 1, used by both DAOs.
 */
package unnamed;

class OffTimeDbConfig {
    public static final AbstractDao table = new AssetDatabaseInstaller2.AssetDbTask("off_time", 1);
}
