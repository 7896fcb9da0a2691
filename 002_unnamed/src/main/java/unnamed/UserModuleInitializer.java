package unnamed;

public class UserModuleInitializer implements SystemInfo {

    @Override
    public void getOsVersion() {
        ServiceRegistry2.add(UserModule.getInstance());
    }

    @Override
    public void registerReceivers() {

    }
}
