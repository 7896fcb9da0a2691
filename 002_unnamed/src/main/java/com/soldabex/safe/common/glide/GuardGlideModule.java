package com.soldabex.safe.common.glide;

import unnamed.TabPagerAdapter;

/**
 * Declares no members; all behaviour comes from TabPagerAdapter.
 */
public final class GuardGlideModule extends TabPagerAdapter {
}
