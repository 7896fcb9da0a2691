// Glide 4.8 finds the app's module by this class name (normally written by Glide's annotation processor); it forwards to the app's own GuardAppGlideModule.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Set;

import unnamed.GuardAppGlideModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GuardAppGlideModule appModule = new GuardAppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return appModule.getExcludedModules();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return appModule.getRequestManagerFactory();
    }
}
