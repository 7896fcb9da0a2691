/*
 * Calls onPicChanged for each non-null event when a callback was given; getKey returns
 * "title_pic_state_change", the name AvatarUploader posts after a successful portrait upload.
 */
package unnamed;

public class PicChangedListener extends EventSubscriber {

    private PicChangedCallback callback;

    public PicChangedListener(PicChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(Event event) {
        if (callback != null && event != null) {
            callback.onPicChanged();
        }
    }

    @Override
    public String getKey() {
        return "title_pic_state_change";
    }

    public interface PicChangedCallback {
        void onPicChanged();
    }
}
