/*
 * Runs the callback for each non-null event; getKey returns "event_handler_nickname_changed", the
 * name AvatarUploader posts after a nickname save at position 5.
 */
package unnamed;

public class NicknameChangedListener extends EventSubscriber {

    private NicknameCallback callback;

    public NicknameChangedListener(NicknameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Event event) {
        if (event != null) {
            callback.onCallback();
        }
    }

    @Override
    public String getKey() {
        return "event_handler_nickname_changed";
    }

    public interface NicknameCallback {
        void onCallback();
    }
}
