// A place near a location fix (the SDK's POI), offered as a choice of address when reporting safe.
package unnamed;

public class NearbyPlace {

    private final String name;

    public NearbyPlace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
