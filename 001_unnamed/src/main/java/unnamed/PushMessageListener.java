/*
 * Handles the push-message event name. For events of type 10001 only, it asks the update services
 * to check for a new version; the action's contents are not read.
 */
package unnamed;

/**
 * 推送的消息处理
 *
 */
public class PushMessageListener extends ActionHandler {
    private final String[] pushTopics = {
            "com.soldabex.safe.push_message",
    };

    @Override
    public String[] getEventNames() {
        return pushTopics;
    }

    @Override
    public void handle(String eventName, int eventType, Action action) {
        SoftUpdateServices.get().onPushNewVersion();
    }

    @Override
    public boolean accepts(int eventType) {
        return eventType == 10001;
    }
}
