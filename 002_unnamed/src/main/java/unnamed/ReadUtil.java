/*
 * Reads the process name for a pid, printing any IOException and returning "" instead.
 */
package unnamed;

import java.io.IOException;

public class ReadUtil {

    public static String readQuietly(int pid) {
        try {
            return ProcessInfo.readProcessName(pid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
