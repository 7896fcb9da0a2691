/*
 * Time rule or remaining-time record from the server, read through getters; toString prints it as
 * JSON through the shared Gson.
 */
package unnamed;

public class TimeRuleInfo2 {

    private String timeRuleType; //时间规则类型
    private String startTime; //时间范围开始时间
    private String endTime; // 时间范围结束时间
    private String week; //星期
    /**
     * Both long values stay 0 when the reply omits them.
     */
    private long usableTimeMillis;//剩余可用时间
    private long totalTimeMillis;//总时间

    public String getTimeRuleType() {
        return timeRuleType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWeek() {
        return week;
    }

    public long getUsableTimeMillis() {
        return usableTimeMillis;
    }


    public long getTotalTimeMillis() {
        return totalTimeMillis;
    }


    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
