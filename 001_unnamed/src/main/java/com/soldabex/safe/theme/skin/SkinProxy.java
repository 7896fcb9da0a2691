package com.soldabex.safe.theme.skin;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Resources are resolved by name; getResourceId takes the resource type as an R2 value.
 */
public interface SkinProxy {
    int getResourceId(R2 type, String name);

    String getPackageName();

    int getColorValue(String name);

    String getStringValue(String name);

    Drawable getDrawable(String name);

    int getStyleId(String name);

    int getLayoutId(String name);

    String[] getStringArray2(String name);

    TypedArray obtainAttributes2(AttributeSet set, String style);

    LayoutInflater getLayoutInflater();

    View createView(String layoutName);

    View findViewById(int id);

    String getFormattedString(String format, Object... args);

    String getString(int id);

    /**
     * Resource types. toString returns the type name, for example R2.drawable gives "drawable",
     * matching Android's resource type strings.
     */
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
        anim("anim")
        ;

        String type;

        R2(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
