// View of the MDM login (HWMdmUserLoginActivity): UserLoginView, whose tabs and buttons act once the login check has opened the scan tab.
package unnamed;

import com.soldabex.safe.R;

public class HWMdmLoginView extends UserLoginView {
    private boolean loginAllowed;

    public void switchLoginMode(boolean scan) {
        setScanLogin(scan);
    }

    /** Called when the login check passes. */
    public void setScanMode(boolean scan) {
        loginAllowed = true;
        setScanLogin(scan);
    }

    public boolean isLoginAllowed() {
        return loginAllowed;
    }

    public String getInputText() {
        return getInputPassword();
    }

    public boolean isInputValid() {
        boolean valid = PhoneValidator.isValidCode(getInputText());
        if (!valid) {
            Toaster.showResource(R.string.login_please_input_verify_code);
        }
        return valid;
    }
}
