/*
 * Converts an item's text into a Spannable for display in a spinner row.
 */
package unnamed;

import android.text.Spannable;

public interface TextTransformer {
    Spannable toSpannable(String item);
}
