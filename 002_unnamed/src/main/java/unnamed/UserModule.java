/*
 * Singleton module service registered under the name "user"; the private constructor keeps
 * INSTANCE the only instance.
 */
package unnamed;

public class UserModule implements ModuleService {

    private static final UserModule INSTANCE = new UserModule();

    private UserModule() {
    }

    public static UserModule getInstance() {
        return INSTANCE;
    }
    @Override
    public String getName() {
        return "user";
    }
}
