package unnamed;

public class NicknameChangedListener extends Md5Util {

    private NicknameCallback callback;

    public NicknameChangedListener(NicknameCallback callback) {
        this.callback = callback;
    }

    /**
     * Fires for any non-null event with this name; a null callback throws NullPointerException.
     */
    @Override
    public void onEvent(HashUtils event) {
        if (event != null) {
            callback.onCallback();
        }
    }

    @Override
    public String getEventName() {
        return "event_handler_nickname_changed";
    }

    public interface NicknameCallback {
        void onCallback();
    }
}
