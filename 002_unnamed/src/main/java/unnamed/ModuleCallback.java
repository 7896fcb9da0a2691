package unnamed;

import java.util.List;

/**
 * Extends fd.a with three appointment notifications.
 */
public interface ModuleCallback extends fd.a {
    void onAppointAdded(int kind, List<String> appointing);

    void onAppointRemoved(int appointNum, List<String> appointing);

    void onAppointChanged();
}
