/*
 * Module hook: init registers the location service and the OffTimeManager singleton with
 * ServiceRegistry2, and exit adds a PushMessageSyncHandler to the ControlBus.
 */
package unnamed;

public class ExtraModuleRegister implements ModuleInitializer {

    @Override
    public void init() {
        ServiceRegistry2.add(new LocationServiceImpl());
        ServiceRegistry2.add(OffTimeManager.getInstance());
    }

    @Override
    public void exit() {
        ControlBus.getInstance().addHandler(new PushMessageSyncHandler());
    }

}
