/*
 * Captures one tagged log line, prefixing the text with its creation time in the default zone as
 * yy/MM/dd HH:mm:ss.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LogEntry {
    private String text;
    private String tag;

    private static final DateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.getDefault());

    static {
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    LogEntry(String tag, String text) {
        this.tag = tag;
        String stamp;
        // SimpleDateFormat is not thread-safe, so the shared static instance is locked for each
        // format.
        synchronized (dateFormat) {
            stamp = dateFormat.format(new Date());
        }
        // The result looks like "<stamp>: <text>", and LogWriter writes it as-is.
        this.text = String.format("%s: %s", stamp, text);
    }

    String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }
}
