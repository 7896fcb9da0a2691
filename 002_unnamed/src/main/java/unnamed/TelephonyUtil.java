/*
 * Tries to hang up the current call by reflectively calling TelephonyManager's hidden
 * getITelephony and then endCall on what it returns.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class TelephonyUtil {


    public static boolean endCall() {
        boolean endSuccess = true;
        try {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            method.setAccessible(true);
            Object telephonyService = method.invoke(tm, (Object[]) null);

            // A null service skips the call and still returns true. Any exception, including a
            // missing method or a null result from endCall, gives false.
            if (null != telephonyService) {
                endSuccess = (Boolean) telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
            }
        } catch (Exception e) {
            endSuccess = false;
            e.printStackTrace();
        }
        return endSuccess;
    }
}
