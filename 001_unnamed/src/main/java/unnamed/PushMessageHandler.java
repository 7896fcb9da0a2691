/*
 * Subscribes to the push message event name and, only for message code 1006, calls
 * GuardFlagService heartbeat with 0. The tag and action are ignored.
 */
package unnamed;

class PushMessageHandler extends ActionHandler {

    private final String[] pushActions = {
            "com.soldabex.safe.push_message"
    };

    @Override
    public String[] getEventNames() {
        return pushActions;
    }

    @Override
    public void handle(String tag, int what, Action action) {
        GuardFlagService.get().heartbeat(0);
    }

    @Override
    public boolean accepts(int what) {
        return 1006 == what;
    }
}
