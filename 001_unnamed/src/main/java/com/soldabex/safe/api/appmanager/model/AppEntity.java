/*
 * Serializable description of one app entry; equality and hashing use only appName and appPath,
 * and group is transient, so Java serialization leaves it out.
 */
package com.soldabex.safe.api.appmanager.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public class AppEntity implements Serializable {
    public String appName;
    public String packageName;
    public String appPath;
    public String appNameUnicode;
    public boolean isSystemApp;
    public long appSize;
    public String appSizeFormatted;
    public boolean isSelected;
    public boolean isApkInstalled;
    public String developer;
    public String versionName;
    public long installedTime;
    public boolean isLocked;
    /** The list's group title, one reference shared by the entries of one scan. */
    public transient AtomicReference<String> group;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AppEntity) {
            AppEntity entity = (AppEntity) obj;
            // TextUtils.equals treats two nulls as equal, so entries whose name and path are both
            // null match each other.
            if (TextUtils.equals(appName, entity.appName)
                    && TextUtils.equals(appPath, entity.appPath)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal entries hash alike; a null field
        // becomes the text null inside the key.
        return (appPath + "-" + appName).hashCode();
    }

    @Override
    public String toString() {
        return "AppEntity{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

}
