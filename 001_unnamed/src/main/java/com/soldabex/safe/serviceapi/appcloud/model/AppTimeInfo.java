/*
 * Time-rule record returned by the usable-time, timer-manager and remaining-time endpoints. It
 * holds a rule name, start and end strings, a week value, a rule type and millisecond totals, with
 * plain getters and setters. `toString` renders the whole object as JSON through the shared
 * `GsonProvider` instance, so log output follows whatever fields Gson serializes.
 */
package com.soldabex.safe.serviceapi.appcloud.model;

import unnamed.GsonProvider;

/**
 * Both `usableTime` and `usableTimeMillis` are kept as separate fields; neither is derived from
 * the other here.
 */
public class AppTimeInfo {
    private String endTime;
    private String name;
    private String startTime;

    private String timeRuleType;
    private long totalTimeMillis;
    private long usableTime;
    private long usableTimeMillis;
    private String week;

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeRuleType() {
        return timeRuleType;
    }

    public long getTotalTimeMillis() {
        return totalTimeMillis;
    }

    public long getUsableTime() {
        return usableTime;
    }

    public long getUsableTimeMillis() {
        return usableTimeMillis;
    }

    public String getWeek() {
        return week;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeRuleType(String timeRuleType) {
        this.timeRuleType = timeRuleType;
    }

    public void setTotalTimeMillis(long totalTimeMillis) {
        this.totalTimeMillis = totalTimeMillis;
    }

    public void setUsableTime(long usableTime) {
        this.usableTime = usableTime;
    }

    public void setUsableTimeMillis(long usableTimeMillis) {
        this.usableTimeMillis = usableTimeMillis;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Serializes every non-transient field, so adding a field changes this output without any edit
     * here.
     */
    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
