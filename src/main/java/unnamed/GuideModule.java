// The permission guide's module: registers the guide service under Guide.API_NAME.
package unnamed;

public class GuideModule implements ModuleInitializer {

    @Override
    public void init() {
        ServiceRegistry2.add(new GuideService());
    }

    @Override
    public void exit() {
    }
}
