/*
 * Fetches the update service registered as "soft_update", or null when absent.
 */
package unnamed;

public class SoftUpdateServices {

    public static SoftUpdateApi get() {
        return ServiceLocator.get("soft_update");
    }
}
