/*
 * Builds the location client options. It picks battery-saving mode when
 * ManufacturerUtils.getDefaultMessage returns true and high accuracy otherwise, and requests
 * addresses, nearby POI lists, GPS and bd09ll coordinates.
 */
package unnamed;

import com.baidu.location.LocationClientOption;

class LocationClientOptionFactory2 {

    static LocationClientOption create(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        if (ManufacturerUtils.getDefaultMessage()) {
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        } else {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        }
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);

        option.setCoorType("bd09ll");

        // The caller's request interval, passed through unchanged.
        option.setScanSpan(scanSpan);

        option.setIgnoreKillProcess(false);

        option.setIsNeedLocationPoiList(true);

        option.setWifiCacheTimeOut(300000);

        option.setEnableSimulateGps(false);

        return option;
    }
}
