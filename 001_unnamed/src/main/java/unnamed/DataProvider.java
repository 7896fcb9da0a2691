package unnamed;

import android.content.Context;

/**
 * DataProvider
 *
 * an provider for supply some action for listeners.
 */
public interface DataProvider {

    /**
     * Key for getValue's result; reported only while isEnabled returns true.
     */
    String getKey();
    String getValue(Context context);
    boolean isEnabled();
    void refresh(Context context);
}
