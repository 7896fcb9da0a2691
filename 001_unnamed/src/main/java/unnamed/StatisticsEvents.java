/*
 * Maps statistics event ids to names. The table is loaded once, under a lock, from the encrypted
 * statistics asset on the first lookup. setup creates the MtaStatsManager singleton.
 */
package unnamed;

import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.InputStream;

public class StatisticsEvents {
    private static final Object lock = new Object();
    private static SparseArray<String> eventNames;

    public static void setup() {
        MtaStatsManager.setup3(AppContextHolder.getInstance().getAppContext());
    }

    public static String getEventName(int eventId) {
        synchronized (lock) {
            if (eventNames == null) {
                loadEvents();
            }
            // The map is created before the asset is opened, so a failed load leaves it empty or
            // partial and is never retried. Unknown ids return an empty string, not null.
            return eventNames.get(eventId, "");
        }
    }

    private static void loadEvents() {
        InputStream in = null;
        BufferedReader reader = null;
        try {
            eventNames = new SparseArray<String>();
            in = AppContextHolder.getInstance().getAppContext().getAssets().open("statistics");
            reader = EncryptedReaders.openDecrypted(in);
            String line = reader.readLine();
            int index = 0;
            while (line != null) {
                // Only lines that split into exactly two parts are kept, such as 12,login. A
                // non-numeric id throws NumberFormatException, which ends loading but keeps the
                // entries already read.
                String[] values = line.split(",", 0);
                if (values.length == 2) {
                    int id = Integer.valueOf(values[0]);
                    String name = values[1];
                    eventNames.put(id, name);
                    Logger.debug("Statistics", index++, " id:", id, " event", name);
                }
                line = reader.readLine();
            }
            reader.close();
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IoUtils.close(reader);
            IoUtils.close(in);
        }
    }
}
