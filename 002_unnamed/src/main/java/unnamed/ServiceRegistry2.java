/*
 * Registers a service under its own name and throws when the service is null or its name is empty.
 * A repeated name replaces the earlier service.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 向Servicestore 注册服务
 */
public final class ServiceRegistry2 {

	public static void add(Service2 service) {
		if (service == null || TextUtils.isEmpty(service.getName())) {
			throw new RuntimeException("pls check api impl!");
		}
		ServiceManager.getInstance().getStore().put(service.getName(), service);
	}
}
