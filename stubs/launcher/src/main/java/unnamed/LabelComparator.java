// Stand-in for the home-screen framework (not in the first commit): compares labels in the device's language order.
package unnamed;

import java.text.Collator;

public class LabelComparator {
    private final Collator collator = Collator.getInstance();

    public int compare(String left, String right) {
        return collator.compare(left, right);
    }
}
