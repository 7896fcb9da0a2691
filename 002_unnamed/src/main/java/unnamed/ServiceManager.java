/*
 * Singleton that owns the one service map shared by registry writes and locator reads.
 */
package unnamed;

/**
 * service管理类，持有map
 */
final class ServiceManager {

	private static final ServiceManager sInstance = new ServiceManager();
	private final ServiceMap mStore = new ServiceMap();

	static ServiceManager getInstance() {
		return sInstance;
	}

	private ServiceManager() {
	}

	<T extends Service2> T get(String name) {
		// This cast is unchecked, so a wrong expected type fails at the caller's assignment.
		return (T) mStore.get(name);
	}

	ServiceMap getStore() {
		return mStore;
	}
}
