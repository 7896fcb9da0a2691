// Looks up a module API registered in ServiceRegistry2 under a fixed name, as the api/* accessors call it.
package com.soldabex.safe.api;

import unnamed.Service2;
import unnamed.ServiceLocator;

public final class ApiProvider<T extends Service2> {
    private final String name;

    private ApiProvider(String name) {
        this.name = name;
    }

    public static <T extends Service2> ApiProvider<T> of(String name) {
        return new ApiProvider<T>(name);
    }

    /** Null while no module has registered this API. */
    public T get() {
        return ServiceLocator.get(name);
    }
}
