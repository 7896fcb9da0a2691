package unnamed;

public class PicChangedListener extends Md5Util {

    private PicChangedCallback callback;

    public PicChangedListener(PicChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * Skips a null callback or null event. The name matches the event posted after a successful
     * avatar upload.
     */
    @Override
    public void onEvent(HashUtils event) {
        if (callback != null && event != null) {
            callback.onPicChanged();
        }
    }

    @Override
    public String getEventName() {
        return "title_pic_state_change";
    }

    public interface PicChangedCallback {
        void onPicChanged();
    }
}
