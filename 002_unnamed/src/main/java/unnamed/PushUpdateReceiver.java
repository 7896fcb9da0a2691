/*
 * Message-bus listener for one push message type that, for event id 10002 only, asks the update
 * service to check for a new version at once.
 */
package unnamed;

public class PushUpdateReceiver extends MessageListener {
    private final String[] actions = {"com.soldabex.safe.push_message"};

    @Override
    public String[] getTypes() {
        return actions;
    }

    @Override
    public void onMessage(String type, int eventId, Message2 event) {
        SoftUpdateServices.get().onPushNewVersion();
    }

    @Override
    public boolean accepts(int eventId) {
        return eventId == 10002;
    }
}
