// View of the code and scan login (UserLoginActivity): a code tab with its input and login button, a scan tab with its scan button, the agreement box.
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soldabex.safe.R;

public class UserLoginView extends SkinViewDelegate {
    private EditText passwordInput;
    private CheckBox agreementBox;
    private boolean scanLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    public void initView() {
        passwordInput = findView(R.id.et_login_password);
        agreementBox = findView(R.id.cb_user_agreement);
        setScanLogin(false);
    }

    public boolean isScanLogin() {
        return scanLogin;
    }

    public void setScanLogin(boolean scan) {
        scanLogin = scan;
        findView(R.id.ll_scan_login_text).setSelected(scan);
        findView(R.id.ll_number_login_text).setSelected(!scan);
        findView(R.id.iv_scan_login).setVisibility(scan ? View.VISIBLE : View.GONE);
        passwordInput.setVisibility(scan ? View.GONE : View.VISIBLE);
        findView(R.id.tv_login).setVisibility(scan ? View.GONE : View.VISIBLE);
    }

    public boolean isPasswordMode() {
        return !scanLogin;
    }

    public String getInputPassword() {
        return passwordInput.getText().toString().trim();
    }

    public boolean isAgreementChecked() {
        return agreementBox.isChecked();
    }

    public void setAgreementChecked(boolean checked) {
        agreementBox.setChecked(checked);
    }
}
