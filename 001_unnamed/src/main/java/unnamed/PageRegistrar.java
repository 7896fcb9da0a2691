/*
 * On init, registers a new InstalledAppProvider with ServiceRegistry2; exit does nothing.
 */
package unnamed;

public class PageRegistrar implements ModuleInitializer {
    @Override
    public void init() {
        ServiceRegistry2.add(new InstalledAppProvider());
    }

    @Override
    public void exit() {

    }
}
