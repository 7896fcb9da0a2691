// File helpers the app's callers share: make and delete folders and files, copy a stream into a file, keep a Serializable object in a file of the app's files folder.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Deletes a file; false when it is still there afterwards.
     */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The folder at path, made with its parents when missing; null when it cannot be made.
     */
    public static File createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Like createDir, but always returns the folder's File.
     */
    public static File getDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the stream into the file (made with its folder), then closes the stream.
     */
    public static void writeStreamToFile(InputStream is, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    private static File objectFile(String name) {
        return new File(AppContextHolder.getInstance().getAppContext().getFilesDir(), name);
    }

    /**
     * Writes a Serializable object to the file name in the app's files folder; null deletes it.
     */
    public static boolean saveObject(String name, Object object) {
        File file = objectFile(name);
        if (object == null) {
            return deleteFile(file);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The object saveObject wrote under name, or null when there is none or it cannot be read.
     */
    public static Object loadObject(String name) {
        File file = objectFile(name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
