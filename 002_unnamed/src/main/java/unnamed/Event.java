/*
 * Carries a string tag and optional arguments through EventBus, plus a cancel flag that stops
 * delivery to the remaining subscribers.
 */
package unnamed;

import com.soldabex.safe.common.event.EventMode;

public class Event {

    //是否中断事件
    private boolean canceled;
    //分发模式
    private final EventMode mode = EventMode.MainThread;
    //是否粘性事件
    private final boolean sticky;
    //事件参数
    private Object[] args;
    //事件标识
    private final String tag;

    public Event(String tag) {
        this.tag = tag;
        this.sticky = false;
    }

    public Event(String tag, Object... args) {
        this(tag);
        this.args = args;
    }

    public String getKey() {
        return this.tag;
    }

    public void setArgs(Object... args) {
        this.args = args;
    }

    public synchronized Object[] getArgs() {
        return this.args;
    }

    //事件中断
    public void cancel() {
        this.canceled = true;
    }

    //事件继续
    public void resume() {
        this.canceled = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public EventMode getMode() {
        return mode;
    }

    public boolean isSticky() {
        return sticky;
    }
}
