/*
 * Gson-mapped pair of longs: limitAppUseTime reads the JSON key limitAppUseTimeMillis and
 * totalTime reads totalTimeMillis, while the Java names drop the Millis suffix.
 */
package com.soldabex.safe.api.appoint.model;

import com.google.gson.annotations.SerializedName;

public class TodayUseTimeInfo {
    @SerializedName("limitAppUseTimeMillis")
    private long limitAppUseTime;
    @SerializedName("totalTimeMillis")
    private long totalTime;

    public long getLimitAppUseTime() {
        return limitAppUseTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setLimitAppUseTime(long limitAppUseTime) {
        this.limitAppUseTime = limitAppUseTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Prints the Java field names, not the JSON keys, so log text and wire data label the same
     * values differently.
     */
    @Override
    public String toString() {
        return "TodayUseTimeInfo{" +
                "limitAppUseTime=" + limitAppUseTime +
                ", totalTime=" + totalTime +
                '}';
    }
}
