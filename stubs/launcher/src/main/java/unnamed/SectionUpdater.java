// Stand-in for the home-screen framework (not in the first commit): puts a new widget list in place and reports the change.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public class SectionUpdater {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void update(ArrayList<AppSection> current, ArrayList<AppSection> next, Comparator comparator) {
        current.clear();
        current.addAll(next);
        if (listener != null) {
            listener.onChanged();
        }
    }

    public interface Listener {
        void onItemInserted(int position);

        void onItemRemoved(int position);

        void onItemChanged(int position);

        void onChanged();
    }
}
