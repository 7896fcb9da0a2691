package unnamed;

import java.util.Set;

/**
 * Subclasses list the modules to exclude. The default returns no request manager factory.
 */
abstract class GlideAppModuleBase extends TabPagerAdapter
{
    abstract Set<Class<?>> getExcludedModules();
    AppComparators.ManagerFactory getRequestManagerFactory()
    {
        return null;
    }
}
