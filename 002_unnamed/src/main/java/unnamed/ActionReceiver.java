package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Base class for components that react to intent actions.
 *
 * Each receiver declares which action strings it handles via {@link #getActions()}
 * and processes incoming {@link Intent} objects via {@link #onIntent}.
 */
public abstract class ActionReceiver {

  /**
   * Null before attach and after detach. ActionRegistry.dispatch does not check this, so onIntent
   * can run while it is null.
   */
  protected Context context;

  /** Called when the receiver is attached to a context. */
  protected void attach(Context context) {
    this.context = context;
  }

  /** Called when the receiver is detached. */
  protected void detach() {
    this.context = null;
  }

  /** Returns the action strings this receiver is interested in. */
  public abstract String[] getActions();

  /** Called when a matching action is received. */
  public abstract void onIntent(Intent intent, int flags, int startId);
}
