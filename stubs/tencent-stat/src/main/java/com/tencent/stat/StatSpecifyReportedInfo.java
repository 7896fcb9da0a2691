// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): per-report settings (the install channel).
package com.tencent.stat;

public class StatSpecifyReportedInfo {
    private String installChannel;

    public void setInstallChannel(String channel) {
        this.installChannel = channel;
    }
}
