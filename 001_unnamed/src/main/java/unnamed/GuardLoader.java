package unnamed;

import android.app.Application;

/**
 * Provides generic entry points that subclasses can override to run their own initialization at various lifecycle
 * events.
 */
public class GuardLoader {
    /**
     * Every hook is empty, so a subclass overrides only the events it needs.
     */
    public void attach(final Application app) {
    }

    /**
     * Called once when this loader is set up.
     * <p/>
     * Subclass can be defined as needed.
     */
    protected void onSetup() {
    }

    /**
     * Called on start, before the registered modules are initialized.
     * <p/>
     * Subclass can be defined as needed.
     */
    protected void start() {
    }

    /**
     * Receives the level passed to GuardBootstrap.TrimMemory unchanged.
     */
    protected void onTrimMemory(final int level) {
    }

    protected void resume() {
    }

    protected void destroy() {
    }
}
