// Reads the serving cell (cell id and location area code) of the phone; -1 when unknown.
package unnamed;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class CellInfoHelper {

    public static int getCellId() {
        CellLocation cell = getCellLocation();
        if (cell instanceof GsmCellLocation) {
            return ((GsmCellLocation) cell).getCid();
        } else if (cell instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) cell).getBaseStationId();
        }
        return -1;
    }

    public static int getLac2() {
        CellLocation cell = getCellLocation();
        if (cell instanceof GsmCellLocation) {
            return ((GsmCellLocation) cell).getLac();
        } else if (cell instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) cell).getNetworkId();
        }
        return -1;
    }

    /**
     * Null without location permission or telephony.
     */
    private static CellLocation getCellLocation() {
        try {
            Context context = AppContextHolder.getInstance().getAppContext();
            if (LocationHelper2.lacksLocationPermission(context)) {
                return null;
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getCellLocation();
        } catch (Throwable t) {
            return null;
        }
    }
}
