/*
 * Enum pairing each constant with a type name; fromTypeName finds the constant by exact match.
 */
package com.soldabex.safe.api.appoint.model;

public enum AppointType {
    锁屏约定("LOCK_SCREEN_APPOINT"),
    口头约定("VERBAL_APPOINT"),
    时间约定("TIME_APPOINT"),
    时长约定("TIME_LENGTH_APPOINT"),
    成长约定("GROW_APPOINT"),
    作业任务("STUDY_TASK_APPOINT");

    private String typeName;

    public static AppointType fromTypeName(String typeName) {
        for (AppointType type : AppointType.values()) {
            if (type.getTypeName().equals(typeName))
                return type;
        }
        // Reached for an unknown or null name, since equals on a non-null typeName never matches
        // null.
        return null;
    }

    AppointType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
