// Stand-in for the home-screen framework (not in the first commit): orders one app's widgets by their class name.
package unnamed;

import java.util.Comparator;

public class EntryComparator implements Comparator<WidgetEntry> {
    @Override
    public int compare(WidgetEntry left, WidgetEntry right) {
        return left.info.provider.compareTo(right.info.provider);
    }
}
