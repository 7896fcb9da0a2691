/*
 * Copies a bundled database asset into the app's databases folder and records which asset hash was
 * last installed. install hands an AssetDbTask to AssetUpdater2.updateAsset. The task's getActions
 * reads the expected hash from one asset and reports whether it differs from the hash recorded in
 * the asset_helper store. findAll copies the database asset, hashes the copy and records the hash
 * only when they match. findAll compares against the hash that getActions stored, so getActions
 * has to run first.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardHashVerifyException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Databases
 * <p>
 * database installer.
 * </p>
 */
public class DatabasePaths {

    public static synchronized void install(DatabaseFactory config) {
        AssetUpdater2.updateAsset(new AssetDbTask(config));
    }

    /**
     * The folder is the parent of the files directory plus a databases subfolder, created if
     * missing, and the file is named after config.getName().
     */
    static File getDatabaseFile(DatabaseFactory config) {
        // ./data/data/<pkg>/databases/<name>
        final String name = AppContextHolder.getInstance().getAppContext().getFilesDir().getParent();
        final File folder = new File(name + File.separator + "databases");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, config.getName());
    }

    static class AssetDbTask implements AssetUpdater2.AssetTask {

        final String md5Key, nameHash;
        DatabaseFactory config;
        String assetHash;
        private final DataStore prefs = DataStore.get("asset_helper");

        AssetDbTask(DatabaseFactory config) {
            this.config = config;
            nameHash = Hasher.md5(config.getName().getBytes());
            md5Key = Hasher.md5(("md5_" + config.getName()).getBytes());
        }

        @Override
        public String detach() {
            return nameHash;
        }

        @Override
        public boolean getActions() {
            try {
                InputStream stream = AppContextHolder.getInstance().getAppContext().getAssets().open(config.getAlias());
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                assetHash = reader.readLine();
                reader.close();
                stream.close();
                // A store with no recorded hash yields "NULL", so this reports a change. Any
                // exception, such as a missing hash asset, also ends in true.
                return !prefs.getString(md5Key, "NULL").equals(assetHash);
            } catch (Exception e) {
                // ignored
            }
            return true;
        }

        @Override
        public boolean findAll() {
            try {
                File database = getDatabaseFile(config);
                if (database.exists()) {
                    // If an existing copy can't be deleted, this returns false before anything is
                    // written.
                    if (!database.delete()) {
                        return false;
                    }
                }
                try (InputStream inputStream = AppContextHolder.getInstance().getAppContext().getResources().getAssets().open(config.getSuffix());
                     FileOutputStream output = new FileOutputStream(database)) {
                // 1024 << 6 gives a 65536-byte buffer.
                byte[] buffer = new byte[1024 << 6];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
                output.close();
                inputStream.close();
                }
                final String file_hash = Hasher.md5(database);
                // A null assetHash never matches, so the copy fails. A mismatch throws, the catch
                // prints it and the method returns false, which leaves the recorded hash
                // unchanged.
                if (file_hash.equalsIgnoreCase(assetHash)) {
                    // record the verified hash.
                    prefs.putString(md5Key, assetHash);
                    return true;
                }
                throw new GuardHashVerifyException(config.getName() + " db verify failure.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void getAssetName() {
        }
    }
}
