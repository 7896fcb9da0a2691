/*
 * Listens for the push-message event name and accepts only event id 1004. handle ignores its
 * arguments and calls OffTimeServices.get().sync().
 */
package unnamed;

public class PushMessageSyncHandler extends ActionHandler {

    private String[] eventNames = new String[]{"com.soldabex.safe.push_message"};

    @Override
    public String[] getEventNames() {
        return eventNames;
    }

    @Override
    public boolean accepts(int eventId) {
        switch (eventId) {
            case 1004:
                return true;
        }
        return false;
    }

    @Override
    public void handle(String eventName, int eventId, Action arguments) {
        OffTimeServices.get().sync();
    }
}
