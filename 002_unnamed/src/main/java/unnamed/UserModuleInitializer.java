package unnamed;

public class UserModuleInitializer implements ModuleInitializer {

    @Override
    public void init() {
        ServiceRegistry2.add(UserModule.getInstance());
    }

    @Override
    public void exit() {

    }
}
