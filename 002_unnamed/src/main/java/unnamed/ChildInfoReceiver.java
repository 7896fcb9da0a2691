/*
 * Forwards each non-null bus event under the key "event_children_info" to the listener;
 * AvatarUploadManager posts that key after a type-5 save. A null listener is ignored.
 */
package unnamed;

public class ChildInfoReceiver extends EventSubscriber {
    private ChildInfoChangeListener callback;

    public ChildInfoReceiver(ChildInfoChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Event event) {
        if (event != null) {
            if (callback != null) {
                callback.onChangedCallback();
            }
        }
    }

    @Override
    public String getKey() {
        return "event_children_info";
    }

    /**
     * 孩子信息改变监听
     */
    public interface ChildInfoChangeListener {
        void onChangedCallback();
    }
}
