/*
 * Glide app module that forwards option setup, component registration and the manifest-parsing
 * switch to one GuardGlideModule instance built at construction. It excludes no modules and
 * supplies a factory, so Glide's request managers are PhotoRequestManager instances.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.soldabex.safe.common.glide.GuardGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

public final class GuardAppGlideModule extends GlideAppModuleBase
{

    private final GuardGlideModule guardModule;

    public GuardAppGlideModule() {
        guardModule = new GuardGlideModule();
        // Logs only when the Glide tag is enabled at DEBUG level, so normal runs stay quiet.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide",
                    "Discovered AppGlideModule from annotation: com.soldabex.safe.common.glide.GuardGlideModule");
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        guardModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide,
            Registry registry) {
        guardModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return guardModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModules() {
        // An empty set means no other module is excluded.
        return Collections.emptySet();
    }

    @Override
    public RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Returns a new factory on every call.
        return createRequestManagerFactory();
    }

    GlideRequestManagerFactory createRequestManagerFactory() {
        return new GlideRequestManagerFactory();
    }
}
