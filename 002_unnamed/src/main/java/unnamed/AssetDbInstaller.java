package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldabex.safe.common.exception.GuardHashVerifyException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Installs SQLite databases from the APK's assets directory into the device's
 * app data directory.
 *
 * Uses {@link AssetUpdater} to check whether the checksum shipped in the assets
 * differs from the one stored after the last install. If so, copies the
 * database to the databases directory and verifies its MD5.
 *
 * Thread-safe: guarded by synchronized method.
 */
public class AssetDbInstaller {

  /**
   * Static synchronized locks the class, so installs for all models run one at a time.
   */
  public synchronized static void installAsset(AbstractDao model) {
    AssetUpdater.updateIfChanged(new AssetCopyTask(model));
  }

  static File getDatabaseFile(AbstractDao model) {
    Context context = AppContextHolder.getInstance().getAppContext();
    // Parent of the files dir is the app data dir, giving <data dir>/databases/<name>.
    String dirPath = context.getFilesDir().getParent();
    dirPath += File.separator + "databases";
    File dir = new File(dirPath);
    if (!dir.exists()) {
      // The mkdirs result is not checked; a failure shows up when the file is written.
      dir.mkdirs();
    }
    return new File(dir, model.getName());
  }

  static class AssetCopyTask implements AssetUpdater.MainThreadHandler {

    private DataStore prefs;
    AbstractDao model;
    final String nameHash;
    final String keyHash;
    String storedHash;

    AssetCopyTask(AbstractDao model) {
      this.prefs = DataStore.get("asset_helper");
      this.model = model;
      // nameHash is what getAssetName returns. keyHash is the preference key for the installed
      // checksum; the "md5_" prefix keeps it apart from nameHash.
      this.nameHash = Md5Util.md5(model.getName().getBytes());
      this.keyHash = Md5Util.md5(("md5_" + model.getName()).getBytes());
    }

    @Override
    public String getAssetName() {
      return this.nameHash;
    }

    @Override
    public boolean shouldUpdate() {
      try {
        Context context = AppContextHolder.getInstance().getAppContext();
        AssetManager assets = context.getAssets();
        String checksumFile = model.getChecksumAsset();
        InputStream in = assets.open(checksumFile);
        try {
          BufferedReader reader = new BufferedReader(new InputStreamReader(in));
          // The first line of the checksum asset is the expected MD5. performUpdate checks against
          // it, so it needs this method to have run first; if it has not, storedHash is null and
          // verification fails.
          storedHash = reader.readLine();
          reader.close();
        } finally {
          in.close();
        }
        // The "NULL" default makes a first install always report that an update is needed.
        String currentHash = this.prefs.getString(keyHash, "NULL");
        boolean upToDate = currentHash.equals(this.storedHash);
        return !upToDate;
      } catch (Exception e) {
        // Any failure, including a missing checksum asset, counts as needing an update.
        return true;
      }
    }

    @Override
    public boolean performUpdate() {
      try {
        File dbFile = getDatabaseFile(model);
        if (dbFile.exists()) {
          // The old file is removed first; if removal fails, nothing is copied.
          if (!dbFile.delete()) {
            return false;
          }
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        AssetManager assets = context.getResources().getAssets();
        InputStream in = assets.open(model.getAssetName());
        try {
          FileOutputStream out = new FileOutputStream(dbFile);
          try {
            byte[] buffer = new byte[65536];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
              out.write(buffer, 0, bytesRead);
            }
            out.flush();
          } finally {
            out.close();
          }
        } finally {
          in.close();
        }
        String actualHash = Md5Util.md5(dbFile);
        // Case-insensitive so the hex case may differ. A mismatch ends in the catch below and
        // returns false without saving the checksum, so the next open copies again.
        if (!actualHash.equalsIgnoreCase(storedHash)) {
          throw new GuardHashVerifyException(model.getName() + " db verify failure.");
        }
        // Saved only after verification, so shouldUpdate returns false until the shipped checksum
        // changes.
        this.prefs.putString(keyHash, storedHash);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }

    @Override
    public void markApplied() {
    }
  }
}
