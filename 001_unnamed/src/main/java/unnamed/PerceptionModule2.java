/*
 * Registers a PerceptionEventListener2 with ServiceRegistry2 on init; exit does nothing.
 */
package unnamed;

public class PerceptionModule2 implements ModuleInitializer {

    @Override
    public void init() {
        ServiceRegistry2.add(new PerceptionEventListener2());
    }

    @Override
    public void exit() {
    }
}
