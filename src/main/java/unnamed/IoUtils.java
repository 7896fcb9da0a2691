// Closes a stream or reader quietly (FavoritesHelper's asset readers).
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
