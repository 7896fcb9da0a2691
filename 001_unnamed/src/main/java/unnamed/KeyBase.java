/*
 * Implements DatabaseFactory with fixed defaults. The name, suffix, alias and directory getters
 * return null, every flag returns false, and the version is 0. The class is package-private and
 * not final, so classes in this package can extend it and override only what they need.
 */
package unnamed;

/**
 * KeyBase
 * <p>
 * an empty {@link DatabaseFactory} implementation.
 * </p>
 */
class KeyBase implements DatabaseFactory {

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isInMemory() {
        return false;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getSuffix() {
        return null;
    }

    @Override
    public String getAlias() {
        return null;
    }

    @Override
    public boolean isExternal() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public String getDirectory() {
        return null;
    }
}
