// Listener of skin changes that 002's ThemeManager / ThemeObserverRegistry hold (weakly); base screens register one.
package unnamed;

public interface SkinListener {
}
