package unnamed;

import com.soldabex.safe.common.exception.GuardIllegalStateException;

/**
 * Static entry points that forward lifecycle events to the {@link GuardLoader}
 * registered through {@link Holder#setup(GuardLoader)}.
 */
public class GuardBootstrap {
    public static final class Holder {
        /**
         * Sets the given loader to be available throughout the
         * application's runtime. May only be called once.
         *
         * @param loader an instance of {@link GuardLoader}
         */
        public static void setup(final GuardLoader loader) {
            // A second setup throws, even with the same loader; there is no way to reset.
            if (GuardBootstrap.loader != null) {
                throw new GuardIllegalStateException("Loader has called setup");
            }

            GuardBootstrap.loader = loader;
            // The field is assigned first, so Holder.get() already works inside onSetup.
            GuardBootstrap.loader.onSetup();
        }

        /**
         * Answers the {@link GuardLoader} registered through {@link #setup(GuardLoader)}.
         *
         * @return an instance of {@link GuardLoader}. Will not be <tt>null</tt>.
         */
        public static GuardLoader get() {
            // Every lifecycle entry point goes through here, so calling any of them before setup
            // throws.
            if (loader == null) {
                throw new GuardIllegalStateException("Loader must be call setup!");
            }

            return loader;
        }
    }

    public static final class Start {
        /**
         * Starts the loader, then initializes and exits all registered modules.
         */
        public static void start() {
            Holder.get().start();
            // Modules are initialized and then exited at once, in the same call, after the
            // loader's own start.
            LifecycleManager.getInstance().init();
            LifecycleManager.getInstance().exit();
        }
    }

    public static final class TrimMemory {
        public static void onTrimMemory(final int level) {
            Holder.get().onTrimMemory(level);
        }
    }

    public static final class Resume {
        public static void resume() {
            Holder.get().resume();
        }
    }

    public static final class Destroy {
        public static void destroy() {
            Holder.get().destroy();
        }
    }

    private static GuardLoader loader;
}
