// A week day as a time rule names it ("MONDAY" … "SUNDAY" in its comma-separated week field); toString gives the day's Chinese name.
package com.soldabex.safe.api.appoint.model;

public enum WeekTime {
    周一("MONDAY"),
    周二("TUESDAY"),
    周三("WEDNESDAY"),
    周四("THURSDAY"),
    周五("FRIDAY"),
    周六("SATURDAY"),
    周日("SUNDAY");

    private String typeName;

    /** Exact match on typeName (surrounding blanks ignored); unknown or null text gives null. */
    public static WeekTime fromTypeName(String typeName) {
        for (WeekTime day : WeekTime.values()) {
            if (typeName != null && day.getTypeName().equals(typeName.trim()))
                return day;
        }
        return null;
    }

    WeekTime(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
