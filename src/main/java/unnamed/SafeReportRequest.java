// A "report safe" point: where the child is, the cell, the message and when; toString() is its JSON.
package unnamed;

import java.util.Date;

public class SafeReportRequest {

    private double latitude;
    private double longitude;
    private String location;
    private int celid;
    private int lacid;
    private String description;
    private Date createDate;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCelid(int celid) {
        this.celid = celid;
    }

    public void setLacid(int lacid) {
        this.lacid = lacid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * The JSON ReportSafeCache stores and reads back with the same Gson.
     */
    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
