/*
 * Fetches the off-time service registered as "off_time", or null when absent.
 */
package unnamed;

import com.soldabex.safe.api.offtime.OffTimeApi;

public class OffTimeServices {


    public static OffTimeApi get() {
        return ServiceLocator.get("off_time");
    }
}
