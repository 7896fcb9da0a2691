// Stand-in for the home-screen framework (not in the first commit): the app a section of the widget list stands for.
package unnamed;

import android.content.ComponentName;

public class SectionKey {
    public final ComponentName component;
    public final String packageName;

    public SectionKey(ComponentName component) {
        this.component = component;
        this.packageName = component.getPackageName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SectionKey && ((SectionKey) o).packageName.equals(packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
