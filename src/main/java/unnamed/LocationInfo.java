// One location fix as the location service hands it to its handlers: coordinates, address, nearby places.
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationInfo {

    private final double latitude;
    private final double longitude;
    private String address;
    private final List<NearbyPlace> nearbyPlaces;

    public LocationInfo(double latitude, double longitude, String address, List<NearbyPlace> nearbyPlaces) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.nearbyPlaces = nearbyPlaces == null ? new ArrayList<>() : nearbyPlaces;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public List<NearbyPlace> getNearbyPlaces() {
        return nearbyPlaces;
    }

    /**
     * A fix without an address takes the name of its nearest place, so a report always names where
     * it was made when anything is known.
     */
    public void updateAddress() {
        if (TextUtils.isEmpty(address) && !nearbyPlaces.isEmpty()) {
            address = nearbyPlaces.get(0).getName();
        }
    }
}
