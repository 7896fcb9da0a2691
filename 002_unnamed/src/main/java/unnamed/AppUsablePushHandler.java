/*
 * Handles one message type from the message bus: getTypes names it, and accepts returns true only
 * for transdata 1005. onMessage ignores its arguments and just calls the Listener.
 */
package unnamed;

public class AppUsablePushHandler extends MessageListener {
    private Listener listener;

    public interface Listener {
        void onCallback();
    }

    private String[] commands = new String[]{
            "com.soldabex.safe.push_message"
    };

    public AppUsablePushHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public String[] getTypes() {
        return commands;
    }

    @Override
    public void onMessage(String command, int transdata, Message2 message) {
        Logger.info("Moss", "AppUsablePushHandler");
        // With a null listener, a message does nothing beyond the log line.
        if (this.listener != null) {
            this.listener.onCallback();
        }
    }

    @Override
    public boolean accepts(int transdata) {
        return transdata == 1005;
    }
}
