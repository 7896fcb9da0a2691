package unnamed;

public class PerceptionModule2 implements ModuleInitializer {

    @Override
    public void initialize() {
        // release does nothing, so the listener stays registered after release.
        ObserverRegistry.add(new PerceptionEventListener2());
    }

    @Override
    public void release() {
    }
}
