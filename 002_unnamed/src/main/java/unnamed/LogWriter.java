/*
 * Appends log entries to per-tag, per-day text files on a single background thread named "tracer".
 * enqueue hands each entry to a lazily started Handler, whose callback keeps one open writer and
 * reopens it when the file name changes. Each write re-arms a five-second idle message. That
 * message closes the writer and, at most every other day, deletes files whose last-modified day is
 * more than two days away.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class LogWriter {
    /**
     * Gives the day part of each file name, so a new day starts a new file.
     */
    private static final DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    static {
        dayFormat.setTimeZone(TimeZone.getDefault());
    }

    private static Handler handler;
    private static File logDir;

    static {
        // Runs when the class loads, and a failed mkdirs is ignored here because the write path
        // tries again.
        logDir = new File(AppConfig.getLogDir());
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    static void enqueue(LogEntry logEntry) {
        getHandler().obtainMessage(MSG_WRITE, logEntry).sendToTarget();
    }

    private static Handler getHandler() {
        // dayFormat doubles as the lock for lazy creation, so concurrent first enqueues start only
        // one thread.
        synchronized (dayFormat) {
            if (null == handler) {
                HandlerThread ht = new HandlerThread("tracer");
                ht.start();
                handler = new Handler(ht.getLooper(), new WriterCallback());
            }
        }
        return handler;
    }

    private static final int MSG_WRITE = 1;

    private static final int MSG_IDLE = MSG_WRITE + 1;

    static class WriterCallback implements Handler.Callback {
        private WriterCallback() {

        }
        /**
         * These fields are touched only on the tracer thread, so they need no locking.
         */
        private long lastCleanup = 0;
        private String currentFile = null;

        private void closeWriter() {
            if (writer != null) writer.close();
            writer = null;
        }

        private PrintWriter writer = null;

        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case MSG_WRITE: {
                    LogEntry logEntry = (LogEntry) message.obj;
                    String date = dayFormat.format(new Date());
                    // For example, tag "net" gives net_<yyyyMMdd>.txt for today's date.
                    String filename = String.format("%s_%s.txt", logEntry.getTag(), date);
                    // A new name (first write, a different tag or a new day) closes the old writer
                    // so that a fresh one opens below.
                    if (!filename.equals(currentFile))
                        closeWriter();
                    try {
                        if (null == writer) {
                            currentFile = filename;
                            if (!logDir.exists()) {
                                logDir.mkdirs();
                            }
                            File logFile = new File(logDir, filename);
                            // createNewFile leaves an existing file alone, and the FileWriter
                            // opened in append mode keeps its earlier lines.
                            logFile.createNewFile();
                            writer = new PrintWriter(new FileWriter(logFile, true));
                        }
                        writer.println(logEntry.getText());
                        // Flushing each line gets it to disk even if the writer is never closed.
                        writer.flush();
                        // Removing and re-sending debounces the idle message, so it fires only
                        // after 5 s without a write.
                        getHandler().removeMessages(MSG_IDLE);
                        getHandler().sendEmptyMessageDelayed(MSG_IDLE, 5000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // currentFile keeps the failed name with a null writer, so the next entry
                        // for that file tries to open it again.
                        closeWriter();
                    }
                }
                break;
                case MSG_IDLE:
                    closeWriter();
                    long dayMills = TimeUnit.DAYS.toMillis(1);
                    // Integer division truncates to the start of the UTC day.
                    long currentDay = System.currentTimeMillis() / dayMills * dayMills;
                    // lastCleanup starts at 0, so the first idle cleans up. After cleaning on day
                    // D, day D+1 is skipped and D+2 cleans again.
                    if (Math.abs(currentDay - lastCleanup) > TimeUnit.DAYS.toMillis(1)) {
                        lastCleanup = currentDay;
                        File[] files = logDir.listFiles();
                        if (null != files) {
                            for (File file : files) {
                                long logDay = file.lastModified() / dayMills * dayMills;
                                // Files two days from today are kept and files three or more days
                                // away are deleted, including future-dated ones and files of any
                                // name in the directory.
                                if (Math.abs(currentDay - logDay) > TimeUnit.DAYS.toMillis(2))
                                    file.delete();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
