// The login check of the enterprise login screens: a device already logged in closes the screen; else the screen's login is opened.
package unnamed;

import android.app.Activity;

public class LoginChecker {

    public static void checkLogin(Activity activity, Runnable openLogin) {
        if (LoginManager.getInstance().isLogin()) {
            activity.finish();
        } else {
            openLogin.run();
        }
    }
}
