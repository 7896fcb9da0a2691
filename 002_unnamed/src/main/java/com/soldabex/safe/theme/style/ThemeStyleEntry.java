/*
 * Defines three selectable themes, each holding the resource names of its style, display name and
 * colour. Each getter resolves its name to an id through ResourceIds2 on every call; nothing is
 * cached.
 */
package com.soldabex.safe.theme.style;

import unnamed.ResourceIds2;
import unnamed.ThemeStyle;

public enum ThemeStyleEntry implements ThemeStyle {
    DEFAULT("theme_1", "theme1_name", "theme1_color"),
    RED("theme_2", "theme2_name", "theme2_color"),
    BLUE("theme_3", "theme3_name", "theme3_color");

    private String idRef;
    private String nameDef;
    private String colorDef;

    ThemeStyleEntry(String idRef, String nameDef, String colorDef) {
        this.idRef = idRef;
        this.nameDef = nameDef;
        this.colorDef = colorDef;
    }

    public int getStyle() {
        return ResourceIds2.getStyleId(idRef);
    }

    public int getColor() {
        return ResourceIds2.getColorId(colorDef);
    }

    public int getName() {
        return ResourceIds2.getStringId(nameDef);
    }
}
