/*
 * Fetches the location service registered as "location", or null when none is registered.
 */
package unnamed;

public class LocationServices {


    public static LocationApi3 get() {
        return ServiceLocator.get("location");
    }
}
