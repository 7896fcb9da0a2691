/*
 * Keeps the styles passed to setStyles and the theme taken from ThemeManager's context when built,
 * so init must come first.
 */
package unnamed;

import android.content.res.Resources;

public class ThemeStyleHolder implements ThemeStyleProvider {

    private Resources.Theme theme = ThemeManager.getInstance().getContext().getTheme();
    private ThemeStyle[] styles;

    @Override
    public void setStyles(ThemeStyle[] styles) {
        this.styles = styles;
    }

    @Override
    public Resources.Theme getTheme2() {
        return theme;
    }
}
