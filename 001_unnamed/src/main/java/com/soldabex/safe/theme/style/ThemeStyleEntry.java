package com.soldabex.safe.theme.style;

import unnamed.ResourceLookup;

/**
 * Entries hold resource names, not ids; each getter resolves the id through ResourceLookup on
 * every call.
 */
public enum ThemeStyleEntry {
    DEFAULT("theme_1", "theme1_name", "theme1_color"),
    RED("theme_2", "theme2_name", "theme2_color"),
    BLUE("theme_3", "theme3_name", "theme3_color");

    private String idRef;
    private String nameDef;
    private String colorDef;

    ThemeStyleEntry(String ref, String name, String color) {
        idRef = ref;
        nameDef = name;
        colorDef = color;
    }

    public int getStyle() {
        return ResourceLookup.getStyleId(idRef);
    }

    public int getColor() {
        return ResourceLookup.getColorId(colorDef);
    }

    /**
     * Returns a string resource id, not the name text.
     */
    public int getName() {
        return ResourceLookup.getStringId(nameDef);
    }
}
