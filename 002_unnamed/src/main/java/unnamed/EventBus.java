/*
 * Process-wide publish/subscribe hub. Subscribers are grouped by key and kept sorted by descending
 * priority, and each posted Event goes to the subscribers under its tag. The Event's mode picks
 * the thread: the posting thread, the main looper through handler, or a task passed to
 * DatabaseWrapper.getDefault().executeImmediate. Registration, removal and delivery all lock the
 * subscribers map.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.soldabex.safe.common.event.EventMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class EventBus {

    //缓存key:事件标识；value:事件处理对象
    private final HashMap<String, ArrayList<EventSubscriber>> subscribers;
    private final Handler handler;
    private final Comparator<EventSubscriber> comparator;

    private EventBus() {
        subscribers = new HashMap<String, ArrayList<EventSubscriber>>();
        handler = new Handler(Looper.getMainLooper());
        // Equal priorities compare as 0, and Collections.sort is stable, so they keep registration
        // order. For example, priorities 0, 5, 0 registered in that order deliver to 5 first, then
        // to the two zeros in turn.
        comparator = new Comparator<EventSubscriber>() {
            @Override
            public int compare(EventSubscriber o1, EventSubscriber o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                //从大到小排序
                return o2.getPriority() - o1.getPriority();
            }
        };
    }

    //注册事件
    public void register(EventSubscriber em) {
        if (em == null) {
            return;
        }
        synchronized (subscribers) {
            // The key is read once here, and unregister reads it again. A subscriber whose getKey
            // changes in between is not found.
            String key = em.getKey();
            if (key == null || key.length() == 0) {
                return;
            }
            ArrayList<EventSubscriber> emList = subscribers.get(key);
            if (emList == null) {
                emList = new ArrayList<EventSubscriber>();
                emList.add(em);
                subscribers.put(key, emList);
                return;
            }
            emList.add(em);
            Collections.sort(emList, comparator);
        }
    }

    //取消注册事件
    public void unregister(EventSubscriber em) {
        if (em == null) {
            return;
        }
        synchronized (subscribers) {
            String key = em.getKey();
            if (key == null || key.length() == 0) {
                return;
            }
            ArrayList<EventSubscriber> emList = subscribers.get(key);
            if (emList == null) {
                return;
            }
            emList.remove(em);
        }
    }


    public void post(Event em) {
        if (em == null) {
            return;
        }
        String key = em.getKey();
        if (key == null || key.length() == 0) {
            return;
        }
        // Sticky events skip the mode switch. Every registered subscriber, null entries included,
        // gets its own task, and cancel has no effect on this path.
        if (em.isSticky()) {
            synchronized (subscribers) {
                ArrayList<EventSubscriber> emList = subscribers.get(key);
                if (emList == null) {
                    return;
                }
                for (EventSubscriber ber : emList) {
                    invokeAsync(ber, em);
                }
                return;
            }
        }
        EventMode mode = em.getMode();
        switch (mode) {
            case PostThread:
                deliver(em);
                break;
            case MainThread:
                // On the main thread, delivery runs synchronously. Otherwise it is queued on the
                // main looper, and post returns before subscribers run.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    deliver(em);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(em);
                        }
                    });
                }
                break;
            case BackgroundThread:
                // Only a call from the main thread is moved off it. From any other thread,
                // delivery runs in place.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    deliverAsync(em);
                } else {
                    deliver(em);
                }
                break;
            default:
                throw new IllegalStateException("Unknown EventMode!");
        }
    }

    //事件分发
    private void deliver(Event em) {
        // The lock is held while subscribers run, so register, unregister and other deliveries
        // wait until every onEvent here returns.
        synchronized (subscribers) {
            ArrayList<EventSubscriber> emList = subscribers.get(em.getKey());
            if (emList == null) {
                return;
            }
            for (EventSubscriber ber : emList) {
                // Checked before each subscriber, so a higher-priority subscriber that cancels
                // keeps every lower one from seeing the event.
                if (em.isCanceled()) {
                    break;
                }
                if (ber == null) {
                    continue;
                }
                // A throwing subscriber is logged and skipped, and the rest still receive the
                // event.
                try {
                    ber.onEvent(em);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //提交任务执行
    private void invokeAsync(final EventSubscriber ber, final Event next) {
        // The Key task's getName does the work and returns null. Exceptions from onEvent are
        // caught inside it.
        DatabaseWrapper.getDefault().executeImmediate(new Key() {
            @Override
            protected Object getName() throws Exception {
                try {
                    ber.onEvent(next);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    //提交任务执行
    private void deliverAsync(final Event em) {
        DatabaseWrapper.getDefault().executeImmediate(new Key() {
            @Override
            protected Object getName() throws Exception {
                deliver(em);
                return null;
            }
        });
    }

    public static EventBus getInstance() {
        return EventBus.InstanceHolder.instance;
    }

    static class InstanceHolder {
        private static final EventBus instance = new EventBus();
    }
}
