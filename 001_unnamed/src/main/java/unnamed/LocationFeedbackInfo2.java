/*
 * Holds device and location state for an error report, filled only through its nested builder.
 * Each builder setter stores one value and returns the builder for chaining, and build copies
 * every builder field into a new instance. There are no setters. Three getters join two numbers
 * with a dash into one string. Fields that were never set keep Java defaults: null for strings and
 * 0 for numbers.
 */
package unnamed;

public class LocationFeedbackInfo2 {
    /**
     * Coordinates stay as doubles and become text only inside getGpsLatLng and getNetworkLatLng.
     */
    private double gpsLongitude;
    private double gpsLatitude;
    private double networkLongitude;
    private double networkLatitude;
    /**
     * These status fields hold text, not booleans; ErrorLocationReporter2 fills them with
     * String.valueOf of snapshot booleans, giving "true" or "false".
     */
    private String screenState;
    private String networkConnectedState;
    private String networkConnectedAvailable;
    private String gpsLocationServiceEnable;
    private String cellLocationServiceEnable;
    private String networkLocationServiceEnable;
    private String locationType;
    private String address;
    private String lastKnownLocationTime;
    /**
     * Cell identifiers as copied from the snapshot; fillNetworkInfo has already cut large GSM cids
     * to 16 bits.
     */
    private int lac;
    private int cid;
    // 屏幕关闭的时长
    private long screenOffDuration;

    /**
     * Copies every builder field, so changing the builder afterwards leaves this object as it was.
     */
    public LocationFeedbackInfo2(LocationFeedbackInfoBuilder builder) {
        address = builder.address;
        cid = builder.cid;
        lac = builder.lac;
        lastKnownLocationTime = builder.lastKnownLocationTime;
        gpsLatitude = builder.gpsLatitude;
        gpsLongitude = builder.gpsLongitude;
        gpsLocationServiceEnable = builder.gpsLocationServiceEnable;
        locationType = builder.locationType;
        networkConnectedAvailable = builder.networkConnectedAvailable;
        networkConnectedState = builder.networkConnectedState;
        networkLongitude = builder.networkLongitude;
        networkLatitude = builder.networkLatitude;
        networkLocationServiceEnable = builder.networkLocationServiceEnable;
        screenState = builder.screenState;
        cellLocationServiceEnable = builder.cellLocationServiceEnable;
        screenOffDuration = builder.screenOffDuration;
    }

    /**
     * 只返回经纬度
     */
    public String getGpsLatLng() {
        // Latitude comes first, then longitude, joined by a dash: 31.23 and 121.47 give
        // 31.23-121.47. A negative longitude adds a second dash, as in 40.7--74.0.
        return gpsLatitude + "-" + gpsLongitude;
    }

    /**
     * 只返回经纬度
     */
    public String getNetworkLatLng() {
        return networkLatitude + "-" + networkLongitude;
    }

    public String getCellCidLac() {
        // cid comes first, then lac: -1 and -1 give -1--1.
        return cid + "-" + lac;
    }

    public String getAddress() {
        return address;
    }

    public String getScreenState() {
        return screenState;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLastKnownLocationTime() {
        return lastKnownLocationTime;
    }

    public String getNetworkConnectedState() {
        return networkConnectedState;
    }

    /**
     * Milliseconds, as computed by ScreenStateInfoProvider.getScreenOffDuration from
     * System.currentTimeMillis.
     */
    public long getScreenOffDuration() {
        return screenOffDuration;
    }

    public String getNetworkConnectedAvailable() {
        return networkConnectedAvailable;
    }

    public String getGpsLocationServiceEnable() {
        return gpsLocationServiceEnable;
    }

    public String getNetworkLocationServiceEnable() {
        return networkLocationServiceEnable;
    }

    public String getCellLocationServiceEnable() {
        return cellLocationServiceEnable;
    }

    @Override
    public String toString() {
        // For debugging only. Some keys differ from the field names: createDate is
        // lastKnownLocationTime, lacid is lac and celid is cid. screenOffDuration and
        // cellLocationServiceEnable are left out.
        return "LocationFeedbackInfo{" +
                "gpslongitude=" + gpsLongitude +
                ", gpslatitude=" + gpsLatitude +
                ", networklongitude=" + networkLongitude +
                ", networklatitude=" + networkLatitude +
                ", screenState=" + screenState +
                ", networkConnectedState='" + networkConnectedState + '\'' +
                ", networkConnectedAvailable=" + networkConnectedAvailable +
                ", gpsLocationServiceEnable=" + gpsLocationServiceEnable +
                ", networkLocationServiceEnable=" + networkLocationServiceEnable +
                ", location_type='" + locationType + '\'' +
                ", address='" + address + '\'' +
                ", createDate=" + lastKnownLocationTime +
                ", lacid=" + lac +
                ", celid=" + cid +
                '}';
    }

    /**
     * A mutable collector with one setter per field. It can be reused, and each build call
     * captures its values at that moment.
     */
    public static class LocationFeedbackInfoBuilder {
        private double gpsLongitude;
        private double gpsLatitude;
        private double networkLongitude;
        private double networkLatitude;
        private String screenState;
        private long screenOffDuration;
        private String networkConnectedState;
        private String networkConnectedAvailable;
        private String gpsLocationServiceEnable;
        private String networkLocationServiceEnable;
        private String cellLocationServiceEnable;
        private String locationType;
        private String address;
        private String lastKnownLocationTime;
        private int lac;
        private int cid;

        public LocationFeedbackInfoBuilder() {

        }

        public LocationFeedbackInfoBuilder gpsLongitude(double gpsLongitude) {
            this.gpsLongitude = gpsLongitude;
            return this;
        }

        public LocationFeedbackInfoBuilder gpsLatitude(double gpsLatitude) {
            this.gpsLatitude = gpsLatitude;
            return this;
        }

        public LocationFeedbackInfoBuilder networkLongitude(double networkLongitude) {
            this.networkLongitude = networkLongitude;
            return this;
        }

        public LocationFeedbackInfoBuilder networkLatitude(double networkLatitude) {
            this.networkLatitude = networkLatitude;
            return this;
        }

        public LocationFeedbackInfoBuilder screenState(String screenState) {
            this.screenState = screenState;
            return this;
        }

        public LocationFeedbackInfoBuilder screenOffDuration(long screenOffDuration) {
            this.screenOffDuration = screenOffDuration;
            return this;
        }

        public LocationFeedbackInfoBuilder networkConnectedState(String networkConnectedState) {
            this.networkConnectedState = networkConnectedState;
            return this;
        }

        public LocationFeedbackInfoBuilder networkConnectedAvailable(String networkConnectedAvailable) {
            this.networkConnectedAvailable = networkConnectedAvailable;
            return this;
        }

        public LocationFeedbackInfoBuilder gpsLocationServiceEnable(String gpsLocationServiceEnable) {
            this.gpsLocationServiceEnable = gpsLocationServiceEnable;
            return this;
        }

        public LocationFeedbackInfoBuilder networkLocationServiceEnable(String networkLocationServiceEnable) {
            this.networkLocationServiceEnable = networkLocationServiceEnable;
            return this;
        }

        public LocationFeedbackInfoBuilder cellLocationServiceEnable(String cellLocationServiceEnable) {
            this.cellLocationServiceEnable = cellLocationServiceEnable;
            return this;
        }

        public LocationFeedbackInfoBuilder locationType(String locationType) {
            this.locationType = locationType;
            return this;
        }

        public LocationFeedbackInfoBuilder address(String address) {
            this.address = address;
            return this;
        }

        public LocationFeedbackInfoBuilder lastKnownLocationTime(String lastKnownLocationTime) {
            this.lastKnownLocationTime = lastKnownLocationTime;
            return this;
        }

        public LocationFeedbackInfoBuilder lac(int lac) {
            this.lac = lac;
            return this;
        }

        public LocationFeedbackInfoBuilder cid(int cid) {
            this.cid = cid;
            return this;
        }

        /**
         * Passes itself to the constructor, which reads its private fields directly, as nesting
         * allows.
         */
        public LocationFeedbackInfo2 build() {
            return new LocationFeedbackInfo2(this);
        }
    }
}
