// Observer of skin changes that 001's ThemeManager2 / ThemeObserverHub hold (weakly); callers call no member on it.
package unnamed;

public interface ThemeObserver {
}
