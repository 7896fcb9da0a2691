// Presenter of the MDM login (HWMdmUserLoginActivity): the code and scan login of UserLoginPresenter.
package unnamed;

import android.app.Activity;

import com.soldabex.safe.module.user.presenter.HWMdmUserLoginActivity;

public class HWMdmLoginPresenter extends UserLoginPresenter {

    public HWMdmLoginPresenter() {
        super(HWMdmUserLoginActivity.class);
    }

    public void startScan(Activity activity) {
        startScanLogin(activity);
    }
}
