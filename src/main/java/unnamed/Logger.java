// The app's log facade: logcat lines under a tag, plus per-tag day files through LogWriter (f, report).
package unnamed;

import android.util.Log;

public class Logger {

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void logMessage(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    /**
     * Logs and also appends the line to the tag's file of the day.
     */
    public static void f(String tag, Object... parts) {
        String text = join(parts);
        Log.i(tag, text);
        LogWriter.enqueue(new LogEntry(tag, text));
    }

    /**
     * A report goes to the tag's file of the day (and to logcat).
     */
    public static void report(String tag, Object... parts) {
        f(tag, parts);
    }

    /**
     * Parts are joined without separators; a Throwable adds its stack trace.
     */
    static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) part));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
