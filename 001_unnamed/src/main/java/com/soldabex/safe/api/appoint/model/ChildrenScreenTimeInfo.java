/*
 * Holder pairing a total use time with a list of ChildAppUsageInfo entries; the list is stored and
 * returned as given, and toString prints each element through its own toString.
 */
package com.soldabex.safe.api.appoint.model;

import java.util.List;

public class ChildrenScreenTimeInfo {
    private long useTotalTime;
    private List<ChildAppUsageInfo> apps;

    public List<ChildAppUsageInfo> getApps() {
        return apps;
    }

    public long getUseTotalTime() {
        return useTotalTime;
    }

    public void setApps(List<ChildAppUsageInfo> apps) {
        this.apps = apps;
    }

    public void setUseTotalTime(long useTotalTime) {
        this.useTotalTime = useTotalTime;
    }

    @Override
    public String toString() {
        return "ChildrenScreenTimeInfo{" +
                "useTotalTime=" + useTotalTime +
                ", apps=" + apps +
                '}';
    }
}
