/*
 * Contract for a holder that receives theme styles and exposes one theme.
 */
package unnamed;

import android.content.res.Resources;

public interface ThemeStyleProvider {

    void setStyles(ThemeStyle[] styles);

    Resources.Theme getTheme2();
}
