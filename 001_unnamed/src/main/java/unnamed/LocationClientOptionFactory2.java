package unnamed;

import com.baidu.location.LocationClientOption;

class LocationClientOptionFactory2 {

    static LocationClientOption create(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        if (ManufacturerUtils.getDefaultMessage()) {
            option.a(LocationClientOption.LocationMode.Battery_Saving);
        } else {
            option.a(LocationClientOption.LocationMode.Hight_Accuracy);
        }
        option.a(true);
        option.c(true);
        option.d(false);

        option.a("bd09ll");

        // The caller's scanSpan is passed through unchanged.
        option.b(scanSpan);

        option.b(false);

        option.e(true);

        option.a(300000);

        option.f(false);

        return option;
    }
}
