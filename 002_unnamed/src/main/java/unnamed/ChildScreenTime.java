/*
 * Holds a child's total use time and per-app usage list. Only the list has a getter, and toString
 * prints both.
 */
package unnamed;

import java.util.List;

/**
 * 屏幕使用情况
 */
public class ChildScreenTime {


    private long useTotalTime;

    private List<ChildAppUsage> apps;


    public List<ChildAppUsage> getApps() {
        return apps;
    }

    @Override
    public String toString() {
        return "ChildrenScreenTimeInfo{" + "useTotalTime=" + useTotalTime + ", apps=" + apps + '}';
    }
}
