/*
 * Shared Gson instance built lazily once: double-checked locking on a volatile field stops
 * concurrent first calls from building two and lets later calls skip the lock. ResponseCode is
 * mapped through EnumCodeAdapter2 as numeric codes.
 */
package unnamed;

import com.soldabex.safe.serviceapi.ResponseCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private static volatile Gson gson;

    public static Gson get() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = create();
                }
            }
        }
        return gson;
    }

    private static Gson create() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(ResponseCode.class, new EnumCodeAdapter2<>(ResponseCode.class))
                .create();
    }
}
