// Stand-in for the home-screen framework (not in the first commit): one app's row of the widget list.
package unnamed;

import java.util.ArrayList;

public class AppSection {
    public final SectionKey key;
    public final ArrayList<WidgetEntry> entries;
    public String title;

    public AppSection(SectionKey key, ArrayList<WidgetEntry> entries) {
        this.key = key;
        this.entries = entries;
    }
}
