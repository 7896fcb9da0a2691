// A selectable theme (implemented by ThemeStyleEntry); ThemeStyleProvider holds the list of them.
package unnamed;

public interface ThemeStyle {
}
