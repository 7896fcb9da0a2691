/*
 * Captures a device-side picture of location state when a LocationSnapshot is constructed. The
 * constructor stores its arguments, then calls fillGpsInfo and fillNetworkInfo. These read the
 * last known GPS and network fixes from LocationManager, and the operator and cell identity from
 * TelephonyManager, into the snapshot's public fields. Both fillers return early and leave the
 * defaults when neither fine nor coarse location permission is granted, and both catch any
 * Throwable. isSameSnapshot compares two snapshots field by field.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.soldabex.safe.common.utils.Network;

public class LocationHelper2 {
    /**
     * Returns true when either snapshot is null or any of cell and coordinates differs. Returns
     * false only when all six match exactly and address differs. Coordinates are compared
     * with exact double equality.
     */
    public static boolean isSameSnapshot(LocationHelper2.LocationSnapshot lastSnapshot,
                                         LocationHelper2.LocationSnapshot currentSnapshot) {
        if (lastSnapshot == null || currentSnapshot == null) {
            return true;
        }
        // 基站与经纬度都一致时才比较地址，否则返回true
        if (lastSnapshot.lac == currentSnapshot.lac && lastSnapshot.cid == currentSnapshot.cid
                && lastSnapshot.gpsLongitude == currentSnapshot.gpsLongitude && lastSnapshot.gpsLatitude == currentSnapshot.gpsLatitude
                && lastSnapshot.networkLatitude == currentSnapshot.networkLatitude && lastSnapshot.networkLongitude == currentSnapshot.networkLongitude) {
            // Reached only when both cell ids and all four coordinates match, so the result
            // depends on the address alone. Two null addresses count as equal, which yields true.
            return TextUtils.equals(lastSnapshot.address, currentSnapshot.address);
        }
        return true;
    }

    /**
     * 精确定位与粗略定位权限都未授予时返回true
     */
    public static boolean lacksLocationPermission(Context context) {
        return PermissionHelper.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                PermissionHelper.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Coordinates and times stay 0 when a provider is disabled or has no cached fix, but
     * gpsEnabled and networkEnabled are still recorded in those cases. screenOn is set to true as
     * soon as a LocationManager is obtained.
     */
    private static void fillGpsInfo(LocationHelper2.LocationSnapshot snapshot) {
        try {
            Context context = AppContextHolder.getInstance().getAppContext();
            if(lacksLocationPermission(context))return;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }
            snapshot.screenOn = true;

            /* GPS定位方式 */
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsEnabled) {
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (null != gpsLocation) {
                    snapshot.gpsLatitude = gpsLocation.getLatitude();
                    snapshot.gpsLongitude = gpsLocation.getLongitude();
                    snapshot.gpsTime = gpsLocation.getTime();
                }
            }
            // Assigned after the fix lookup, so an exception from getLastKnownLocation leaves
            // gpsEnabled false and skips the network provider entirely.
            snapshot.gpsEnabled = gpsEnabled;

            /* 网络定位方式 */
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (networkEnabled) {
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (null != networkLocation) {
                    snapshot.networkLatitude = networkLocation.getLatitude();
                    snapshot.networkLongitude = networkLocation.getLongitude();
                    snapshot.networkTime = networkLocation.getTime();
                }
            }
            snapshot.networkEnabled = networkEnabled;
        } catch (Throwable t) {
            //丢弃所有异常
        }
    }

    /**
     * cid and lac are written only when TelephonyManager returns a CellLocation, so otherwise they
     * stay 0. A cell location that is neither GSM nor CDMA writes -1 for both and leaves
     * cellAvailable false.
     */
    private static void fillNetworkInfo(LocationHelper2.LocationSnapshot snapshot) {
        try {
            Context context = AppContextHolder.getInstance().getAppContext();
            if(lacksLocationPermission(context))return;
            Network network = new Network();
            snapshot.networkOperatorName = network.getNetworkName(context);
            snapshot.networkType = Network.getNetworkType(context);

            //基站信息
            int cid = -1;
            int lac = -1;
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                //获取运营商名称
                snapshot.operatorName = manager.getNetworkOperatorName();
                //获取运营商代码
                snapshot.operatorCode = manager.getNetworkOperator();
                CellLocation cellLocation = manager.getCellLocation();
                if (cellLocation != null) {
                    if (cellLocation instanceof GsmCellLocation) {
                        cid = ((GsmCellLocation) cellLocation).getCid();
                        lac = ((GsmCellLocation) cellLocation).getLac();
                        // GSM cell ids above 65535 are cut to their low 16 bits through hex text.
                        // For example, 1715004 becomes "1a2b3c", the last four characters "2b3c"
                        // are kept, and they parse to 11068.
                        if (65535 < cid) {
                            String str = Integer.toHexString(cid);
                            if (str.length() > 4) {
                                cid = Integer.parseInt(str.substring(str.length() - 4), 16);
                            } else {
                                cid = Integer.parseInt(str, 16);
                            }
                        }
                    }else if (cellLocation instanceof CdmaCellLocation) {
                        cid = ((CdmaCellLocation) cellLocation).getBaseStationId();
                        lac = ((CdmaCellLocation) cellLocation).getNetworkId();
                    }
                    snapshot.cid = cid;
                    snapshot.lac = lac;
                    snapshot.cellAvailable = cid != -1 || lac != -1;
                }
            }
        } catch (Throwable t) {
            // Unlike fillGpsInfo, this prints failures. Fields set before the failure keep their
            // values.
            t.printStackTrace();
        }
    }

    /**
     * Constructing a snapshot queries LocationManager and TelephonyManager synchronously on the
     * calling thread. type, channel, address and time are final, and a null channel is stored as
     * an empty string. The remaining fields are public, mutable and written by the two fillers.
     */
    public static class LocationSnapshot {
        public final String time;
        public final String address;
        public final int type;
        public final String channel;
        public double gpsLatitude;
        public double gpsLongitude;
        public long gpsTime;
        public boolean screenOn;
        public boolean gpsEnabled;
        public double networkLatitude;
        public double networkLongitude;
        public long networkTime;
        public boolean networkEnabled;
        public boolean cellAvailable;
        public String networkOperatorName;
        /**
         * Holds the boolean from Network.getNetworkType; ErrorLocationReporter2 reports it as
         * network availability.
         */
        public boolean networkType;
        public int cid;
        public int lac;
        public String operatorName;
        public String operatorCode;

        public LocationSnapshot(int type, String channel, String address, String time) {
            this.address = address;
            this.type = type;
            this.channel = channel == null ? "" : channel;
            this.time = time;
            LocationHelper2.fillGpsInfo(this);
            LocationHelper2.fillNetworkInfo(this);
        }
    }
}
