package com.soldabex.safe.serviceapi.appcloud.model;

import com.google.gson.annotations.Exclude;
import com.google.gson.annotations.SerializedName;

public class AppOpenModel {

    /**
     * SerializedName fixes the JSON keys, so renaming these fields keeps the wire format.
     */
    @SerializedName("packageName")
    public String pkgName = "";

    @SerializedName("openTime")
    public long openTime =0;

    @Exclude
    public boolean upload = false;

}
