/*
 * Reads raw attributes from an XML AttributeSet to find values written as theme references, then
 * resolves such a reference against a Theme and pushes the resulting color or text into a
 * TextView. The resolve methods return -1 when no reference is found, and the apply methods treat
 * -1 as a reason to do nothing, so a resolve result can be passed straight to an apply method.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class AttrUtils {

    /**
     * Returns the theme attribute id referenced by the given attribute, or -1.
     *
     * @param name eg):android.R.attr.textColor, android.R.attr.text, android.R.attr.background
     */
    public static int resolveThemeAttr(AttributeSet set, int name) {
        if (set == null) {
            return -1;
        }
        int count = set.getAttributeCount();
        for (int i = 0; i < count; i++) {
            int nameResource = set.getAttributeNameResource(i);
            if (name == nameResource) {
                // ?代表属性值的引用而不是实际值
                String attrValue = set.getAttributeValue(i);
                // Only values starting with "?" count, so a literal value such as "#fff" is
                // skipped and the scan goes on. The rest of the string is parsed as a decimal id
                // (e.g. "?123" gives 123), and a non-numeric remainder makes Integer.valueOf throw
                // NumberFormatException.
                if (attrValue != null && attrValue.startsWith("?")) {
                    int id = Integer.valueOf(attrValue.substring(1));
                    return id;
                }
            }
        }
        return -1;
    }

    public static int resolveTextColorAttr(AttributeSet set) {
        return resolveThemeAttr(set, android.R.attr.textColor);
    }

    public static int resolveTextAttr(AttributeSet set) {
        return resolveThemeAttr(set, android.R.attr.text);
    }

    public static void applyTextColor(TextView textView, Resources.Theme theme, int id) {
        if (textView == null || theme == null || id == -1) {
            return;
        }

        // The single-entry array puts the requested attribute at index 0, and a color absent from
        // the theme comes back as the default 0.
        TypedArray a = theme.obtainStyledAttributes(new int[]{id});
        textView.setTextColor(a.getColor(0, 0));
        a.recycle();
    }

    public static void applyText(TextView textView, Resources.Theme theme, int id) {
        if (textView == null || theme == null || id == -1) {
            return;
        }

        TypedArray a = theme.obtainStyledAttributes(new int[]{id});
        String text = a.getString(0);
        a.recycle();
        textView.setText(text);
    }
}
