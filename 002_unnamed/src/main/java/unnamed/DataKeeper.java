/*
 * Clears a named preference file at most once. A boolean under the same key in the data_keeper
 * file records that the clear has happened.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    /**
     * Static synchronization keeps two threads in this process from both seeing the flag unset.
     */
    public synchronized static void clearOnce(Context ctx, String key) {
        // 获取标识：指定的共享首选项是否已清空过
        SharedPreferences clearFlag = ctx.getSharedPreferences("data_keeper", Context.MODE_PRIVATE);
        // 默认未清空
        final boolean cleared = clearFlag.getBoolean(key, false);
        if (cleared) {
            return;
        }
        // 获取指定的共享首选项，清空所有的设置项
        SharedPreferences pref = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        final SharedPreferences.Editor keyEditor = pref.edit();
        keyEditor.clear().apply();
        // 设置标识为已清空
        final SharedPreferences.Editor flagEditor = clearFlag.edit();
        flagEditor.putBoolean(key, true).apply();
    }
}
