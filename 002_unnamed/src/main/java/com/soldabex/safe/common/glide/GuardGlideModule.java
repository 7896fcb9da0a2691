package com.soldabex.safe.common.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all behaviour comes from AppGlideModule.
 */
public final class GuardGlideModule extends AppGlideModule {
}
