/*
 * Describes one app in the screen-lock list; equality and hashing use only the title text.
 */
package com.soldabex.safe.api.apprestrictions;

import android.content.Intent;
import android.text.TextUtils;

import unnamed.c20;

public class ScreenLockAppInfo {
    /**
     * 应用图标
     */
    public c20 bmpKey;

    /**
     * 应用名称
     */
    public CharSequence title;

    /**
     * 应用的一个activity
     */
    public Intent intent;

    /**
     * 应用是否被锁定
     */
    public boolean isLimited;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScreenLockAppInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        ScreenLockAppInfo other  = ((ScreenLockAppInfo) o);
        // Compares title content with null-safe TextUtils.equals, so entries differing only in
        // intent, icon or lock flag are equal and collapse into one in sets.
        return (TextUtils.equals(title, other.title));
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.toString().hashCode();
    }
}
