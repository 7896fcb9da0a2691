/*
 * Gson model of today's app time cap and actual total, mapped from limitAppUseTimeMillis and
 * totalTimeMillis. Nothing here compares the two, and toString prints both.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 小孩子今日使用时长 - 单位：毫秒数
 */

public class TodayUseTime{

    /**
     * app总使用时长上限
     */
    @SerializedName("limitAppUseTimeMillis")
    private long limitAppUseTime;

    /**
     * app实际总使用时长
     */
    @SerializedName("totalTimeMillis")
    private long totalTime;

    public long getLimitAppUseTime() {
        return limitAppUseTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    @Override
    public String toString() {
        return "TodayUseTimeInfo{" + "limitAppUseTime=" + limitAppUseTime + ", totalTime=" + totalTime + '}';
    }
}
