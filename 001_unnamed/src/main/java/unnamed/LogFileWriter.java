/*
 * Formats an exception's stack trace onto a message and writes text to a file on external storage.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

class LogFileWriter {

    /**
     * 根据异常把详细堆栈跟踪信息追加到msg里面并返回
     */
    public static String appendStackTrace(String msg, Throwable t) {
        StringBuilder sb = new StringBuilder().append(msg);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // 输出异常本身的堆栈，printStackTrace 会同时输出各个cause的堆栈
        t.printStackTrace(pw);
        // Closing the PrintWriter flushes the trace into the StringWriter before it is read.
        pw.close();
        sb.append(sw.toString());
        return sb.toString();
    }

    /**
     * 写入一个文本文件
     * @param dir  如果文件路径不存在 会创建一个文件夹
     * @param fileName  文件名字
     * @param text  保存的文本内容
     * @return  返回文件的绝对路径，失败时返回空字符串
     */
    public static String writeTextFile(String dir, String fileName, String text) {
        String path = "";
        FileOutputStream stream = null;
        try {
            // Nothing is written unless external storage is mounted, and the empty path is
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(dir);
                // mkdirs also creates missing parent folders; if it fails the empty path is
                // returned.
                if (!f.exists()) {
                    boolean isSuccess = f.mkdirs();
                    if (!isSuccess) {
                        return path;
                    }
                }
                f = new File(f, fileName);
                // FileOutputStream without an append flag replaces any existing file of that name.
                stream = new FileOutputStream(f);
                stream.write(text.getBytes());
                stream.flush();
                stream.close();
                // path is set only after the write and close succeed, so any exception leaves the
                // empty path as the result.
                path = f.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(stream);
        }
        return path;
    }

}
