package unnamed;

public class ExtraModuleRegister implements SystemInfo {

    /**
     * Each call registers a new LocationServiceImpl; unregister does nothing, so it stays
     * registered.
     */
    @Override
    public void getOsVersion() {
        ServiceRegistry2.add(new LocationServiceImpl());
    }

    @Override
    public void unregister() {

    }

}
