package unnamed;

import com.google.gson.annotations.Expose;

public class TimeRuleInfo {
    //使用时间
    @Expose
    private long usableTime;
    @Expose
    private String timeRuleType;
    //起始时间
    @Expose
    private String startTime;
    //结束时间
    @Expose
    private String endTime;
    //星期
    @Expose
    private String week;

    public long getUsableTime() {
        return usableTime;
    }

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

    @Override
    public String toString() {
        // Returns the JSON produced by GsonProvider.get(), so the output follows that Gson's
        // settings, including any @Expose filtering.
        return GsonProvider.get().toJson(this);
    }
}
