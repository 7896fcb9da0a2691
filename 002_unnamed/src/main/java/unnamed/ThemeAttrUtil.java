/*
 * Reads colors and text from theme attributes. getThemeColor resolves an attribute name through
 * ResourceIds2 against the style holder's theme. The AttributeSet helpers pull the numeric id out
 * of a "?" theme reference in XML, so applyTextColor and applyText can later resolve it against
 * any theme.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class ThemeAttrUtil {

    public static int getThemeColor(String name) {
        return getThemeColor(name, Color.BLACK);
    }

    public static int getThemeColor(String name, int def) {
        Resources.Theme theme = ThemeManager.getThemeStyleHolder().getTheme2();
        int attrId = ResourceIds2.getAttrId(name);
        int[] attrs = {attrId};
        TypedArray typedArray = theme.obtainStyledAttributes(attrs);
        // An attribute the theme leaves unset yields def, which is Color.BLACK in the one-argument
        // form; the TypedArray must be recycled after use.
        int color = typedArray.getColor(0, def);
        typedArray.recycle();
        return color;
    }

    public static int getAttrReferenceId(AttributeSet attrSet, int attrId) {
        if (attrSet == null)
            return -1;
        int count = attrSet.getAttributeCount();
        for (int i = 0; i < count; i++) {
            int attr_name_resource = attrSet.getAttributeNameResource(i);
            if (attrId == attr_name_resource) {
                String val = attrSet.getAttributeValue(i);
                // Theme references appear as ? followed by the decimal id, so ?123 gives 123. A
                // literal value or no matching attribute gives -1, and a non-numeric tail throws
                // NumberFormatException.
                if (val != null && val.startsWith("?")) {
                    val = val.substring(1);
                    return Integer.valueOf(val);
                }
            }
        }
        return -1;
    }

    public static int getTextColorAttr(AttributeSet attrSet) {
        return getAttrReferenceId(attrSet, android.R.attr.textColor);
    }

    public static int getTextAttr(AttributeSet attrSet) {
        return getAttrReferenceId(attrSet, android.R.attr.text);
    }

    public static void applyTextColor(TextView textView, Resources.Theme theme, int attrId) {
        // A -1 from the helpers above makes both apply methods do nothing. Otherwise an unset
        // color becomes 0 here, and an unset string sets null text.
        if (textView == null || theme == null || attrId == -1) {
            return;
        }
        int[] attrs = {attrId};
        TypedArray typedArray = theme.obtainStyledAttributes(attrs);
        textView.setTextColor(typedArray.getColor(0, 0));
        typedArray.recycle();
    }

    public static void applyText(TextView textView, Resources.Theme theme, int attrId) {
        if (textView == null || theme == null || attrId == -1) {
            return;
        }
        int[] attrs = {attrId};
        TypedArray typedArray = theme.obtainStyledAttributes(attrs);
        String text = typedArray.getString(0);
        typedArray.recycle();
        textView.setText(text);
    }
}
