/*
 * One usage interval of an app, sent in lists to `uploadAppUsage`. `toJson` produces the wire
 * form, while `toString` is a human-readable log line whose begin and end times are formatted as
 * `HH_mm_ss` by `DateFormatUtil`.
 */
package com.soldabex.safe.serviceapi.appcloud.model;

import unnamed.GsonProvider;
import com.soldabex.safe.common.utils.DateFormatUtil;

public class AppUsageInfo {
    private long beginTime;
    private long endTime;
    private String packageName;
    /**
     * Gson skips transient fields, so this local flag never appears in the uploaded JSON.
     */
    private transient boolean isUpload;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String toJson(){
        return GsonProvider.get().toJson(this);
    }

    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of these is printed.
        return "\npkg:" + packageName +
                " begin:" + DateFormatUtil.format(DateFormatUtil.Format.HH_mm_ss,beginTime) +
                " end:" + DateFormatUtil.format(DateFormatUtil.Format.HH_mm_ss,endTime) +
                " upload:" + isUpload;
    }
}
