/*
 * Extends Glide's AppGlideModule with a required excluded-module set and an optional request
 * manager factory, which defaults to null.
 */
package unnamed;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class GlideAppModuleBase extends AppGlideModule
{
    abstract Set<Class<?>> getExcludedModules();
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory()
    {
        return null;
    }
}
