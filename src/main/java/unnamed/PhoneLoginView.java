// View of the enterprise phone login (UserPhoneEnterpriseLoginActivity): LoginFragment's phone, code and agreement, and a send-code text that the login check enables.
package unnamed;

import android.widget.TextView;

import com.soldabex.safe.R;

public class PhoneLoginView extends LoginFragment {
    private TextView sendButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    public void initView() {
        nextViewId();
        sendButton = findView(R.id.login_obtainverifycode_tv);
        sendButton.setEnabled(false);
    }

    public String getPhone() {
        return getMobile();
    }

    public String getCode() {
        return getVerifyCode();
    }

    public boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    /** Enabled once the login check has passed. */
    public boolean isAdminVerified() {
        return sendButton.isEnabled();
    }

    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public void updateCountdown(long seconds) {
        sendButton.setText(seconds + "秒");
    }

    public void resetSendButton() {
        sendButton.setText(R.string.send_verify_code);
        sendButton.setClickable(true);
    }
}
