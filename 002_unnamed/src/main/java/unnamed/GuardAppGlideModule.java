package unnamed;

import android.content.Context;
import android.util.Log;

import com.soldabex.safe.common.glide.GuardGlideModule;
import com.bumptech.glide.Registry;

import java.util.Collections;
import java.util.Set;

final class GuardAppGlideModule extends GlideAppModuleBase
{

    private final GuardGlideModule guardModule;

    /**
     * Delegates configuration, registration and isEnabled to one GuardGlideModule.
     */
    GuardAppGlideModule() {
        guardModule = new GuardGlideModule();
        // Logs only when the Glide tag is loggable at DEBUG level.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide",
                    "Discovered AppGlideModule from annotation: com.soldabex.safe.common.glide.GuardGlideModule");
        }
    }

    @Override
    public void configureOptions(Context context, ImageLoaderBuilder builder) {
        guardModule.configureOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, ImageLoader imageLoader,
            Registry registry) {
        guardModule.registerComponents(context, imageLoader, registry);
    }

    @Override
    public boolean isEnabled() {
        return guardModule.isEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModules() {
        // No modules are excluded.
        return Collections.emptySet();
    }

    @Override
    AppComparators.ManagerFactory getRequestManagerFactory() {
        // Returns a new factory on every call.
        return createRequestManagerFactory();
    }

    GlideRequestManagerFactory createRequestManagerFactory() {
        return new GlideRequestManagerFactory();
    }
}
