/*
 * Static lookup by name in the shared ServiceManager, typed to the service the caller expects.
 */
package unnamed;

/**
 * 服务定位器
 */
public final class ServiceLocator {

	public static <T extends Service2> T get(String name) {
		return ServiceManager.getInstance().get(name);
	}
}
