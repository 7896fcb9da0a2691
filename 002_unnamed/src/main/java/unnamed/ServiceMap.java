/*
 * Name-to-service HashMap. Putting the same name again replaces the earlier service.
 */
package unnamed;

import java.util.HashMap;

final class ServiceMap {

	private final HashMap<String,Service2> mMap = new HashMap<>();

	final void put(String name,Service2 service) {

		mMap.put(name,service);
	}

	final Service2 get(String name) {

		return mMap.get(name);
	}
}
