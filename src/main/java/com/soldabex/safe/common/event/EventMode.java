// The thread an Event is delivered on by EventBus.post: the posting thread, the main thread or a background task.
package com.soldabex.safe.common.event;

public enum EventMode {
    PostThread,
    MainThread,
    BackgroundThread
}
