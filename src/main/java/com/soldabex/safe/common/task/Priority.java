package com.soldabex.safe.common.task;

/**
 * A task's priority; the executor's queue runs higher values first.
 */
public enum Priority {
    DEFAULT(0);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
