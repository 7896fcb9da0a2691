/*
 * Upload item for `uploadAppOpen`: package name and open time, plus an `upload` flag excluded via
 * `@Expose`.
 */
package com.soldabex.safe.serviceapi.appcloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppOpenModel {

    @SerializedName("packageName")
    public String pkgName = "";

    @SerializedName("openTime")
    public long openTime =0;

    @Expose(serialize = false, deserialize = false)
    public boolean upload = false;

}
