/*
 * Turns each item string into a plain SpannableString with no spans added.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

public class SpannableTransformer implements TextTransformer {
    @Override
    public Spannable toSpannable(String item) {
        return new SpannableString(item);
    }
}
