// Stand-in for the process library's Stat (android-processes' models.Stat): /proc/[pid]/stat, read for real.
package com.soldabex.safe.common.processes.model;

import java.io.IOException;

public final class Stat {

    private final String content;

    public static Stat get(int pid) throws IOException {
        return new Stat(ProcFile.readFile(String.format("/proc/%d/stat", pid)));
    }

    private Stat(String content) {
        this.content = content;
    }

    /** The file name of the executable: field 2, written "(comm)"; it may hold spaces or parentheses. */
    public String getComm() {
        int start = content.indexOf('(');
        int end = content.lastIndexOf(')');
        return start >= 0 && end > start ? content.substring(start + 1, end) : "";
    }
}
