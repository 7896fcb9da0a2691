/*
 * Declares the lookups a skin source provides: a resource id found by type and name, a drawable
 * for an attribute name, a layout inflater, view lookup, and formatted or plain strings. R2 lists
 * the resource types a name can be looked up under.
 */
package com.soldabex.safe.theme.skin;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public interface SkinProxy {

    int getResourceId(R2 type, String name);

    Drawable getStyleId(String attrName);

    LayoutInflater getLayoutInflater();

    View findViewById(int id);

    String getFormattedString(String format, Object... params);

    String getString(int strId);

    enum R2 {
        layout("layout"),
        id("id"),
        array("array"),
        attr("attr"),
        color("color"),
        drawable("drawable"),
        style("style"),
        styleable("styleable"),
        string("string"),
        dimen("dimen"),
        menu("menu"),
        mipmap("mipmap"),
        raw("raw"),
        anim("anim");

        String type;

        R2(String type) {
            this.type = type;
        }

        /**
         * Returns the lower-case type name, so R2.drawable prints as "drawable", which matches the
         * resource type folder names.
         */
        @Override
        public String toString() {
            return this.type;
        }
    }
}
