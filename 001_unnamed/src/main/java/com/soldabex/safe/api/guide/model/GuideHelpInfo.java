/*
 * Holds one help article for a permission guide, read from or written to JSON with the short keys
 * in the SerializedName annotations (mfr, rom, permission, content). Two instances count as the
 * same article when their permission keys match, whatever the id, title or text, so sets and maps
 * keep one entry per permission. toJson and toString give two different text forms.
 */
package com.soldabex.safe.api.guide.model;

import android.support.annotation.NonNull;

import unnamed.GsonProvider;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GuideHelpInfo {
    @SuppressWarnings("WeakerAccess")
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private String category;

    @SerializedName("mfr")
    private String manufacturer;

    @SerializedName("rom")
    private String rom;

    @SerializedName("permission")
    private String permissionKey;

    @SerializedName("content")
    private String helpInfo;

    public GuideHelpInfo() {
    }

    /**
     * Creates a probe carrying only the key; by equals it matches any stored instance with the
     * same permission.
     */
    public GuideHelpInfo(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    public String getCategory() {
        return category;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    public long getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPermissionKey() {
        return permissionKey;
    }

    public String getRom() {
        return rom;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPermissionKey(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "GuideDocInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", category='" + category + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", rom='" + rom + '\'' +
                ", permissionKey='" + permissionKey + '\'' +
                ", helpInfo='" + helpInfo + '\'' +
                '}';
    }

    /**
     * Serializes with the shared Gson from GsonProvider, so the output uses the SerializedName
     * keys, for example helpInfo appears as content.
     */
    public String toJson() {
        return GsonProvider.get().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects null and subclasses, keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        GuideHelpInfo that = (GuideHelpInfo) o;
        return Objects.equals(permissionKey, that.permissionKey);
    }

    @Override
    public int hashCode() {
        // Hashes only permissionKey to stay consistent with equals; a null key hashes to 31, since
        // Objects.hash of one null element is 31 * 1 + 0.
        return Objects.hash(permissionKey);
    }
}
