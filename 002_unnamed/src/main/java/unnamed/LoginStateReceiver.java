/*
 * Calls the listener for each non-null event under "title_pic_state_change", which
 * AvatarUploadManager posts after a successful avatar upload. A null listener or event does
 * nothing.
 */
package unnamed;

public class LoginStateReceiver extends EventSubscriber {
    private LoginStateListener callback;

    public LoginStateReceiver(LoginStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Event event) {
        if (callback != null && event != null) {
            callback.onLoginStateChange();
        }
    }

    @Override
    public String getKey() {
        return "title_pic_state_change";
    }

    /**
     * 登录状态改变监听
     */
    public interface LoginStateListener {
        void onLoginStateChange();
    }
}
