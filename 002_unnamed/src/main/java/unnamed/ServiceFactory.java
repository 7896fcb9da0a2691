/*
 * Returns the instance ServiceRegistry holds for the given service interface.
 */
package unnamed;

public final class ServiceFactory {
    public static <T> T createService(Class<T> serviceClass) {
        return ServiceRegistry.getInstance().get(serviceClass);
    }
}
