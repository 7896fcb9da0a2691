/*
 * Orders app entries with non-system apps before system apps, then by Unicode name string, empty
 * names last; the public comparator wraps this for sorting.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.util.Comparator;

public class AppComparators {
    private static int compareApps(AppEntity first, AppEntity second) {
        int c = 1;
        try {
            c = Integer.valueOf(first.isSystemApp ? 1 : 0).compareTo(second.isSystemApp ? 1 : 0);
            if (c == 0) {
                // Example: names "b" and "" give -1, so "b" comes first; two empty names tie, and
                // any exception yields 1.
                c = TextUtils.isEmpty(first.appNameUnicode) ? (TextUtils.isEmpty(second.appNameUnicode) ? 0 : 1)
                        : TextUtils.isEmpty(second.appNameUnicode) ? -1 : first.appNameUnicode.compareTo(second.appNameUnicode);
            }

        } catch (Exception e) {
            e.printStackTrace();
            c = 1;
        }
        return c;
    }


    public static final Comparator<AppEntity> comparator =
            (AppEntity first, AppEntity second) -> compareApps(first, second);

}
