package com.soldabex.safe.common.task;

/**
 * Where a task stands: waiting in the queue, running, or done.
 */
public enum TaskStatus {
    PENDING, RUNNING, FINISHED
}
