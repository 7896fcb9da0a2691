package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * IntentHandler
 * <p>
 * holds a context for it's sub classes and handles intents.
 * </p>
 */
public abstract class IntentHandler {

    protected Context context;

    protected void attach(Context context) {
        this.context = context;
    }

    /**
     * After detach, context stays null until attach runs again, so subclasses must check it before
     * use.
     */
    protected void detach() {
        context = null;
    }

    public abstract void handleIntent(Intent intent, int code, int flag);

    public abstract String[] getEventNames();
}
