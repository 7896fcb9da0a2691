/*
 * Login screen delegate that inflates activity_login. nextViewId must run first: it looks up the
 * views, ticks the agreement box by default, underlines the agreement text and styles the hints,
 * and the getters and validation need those fields. getMobile and getVerifyCode return trimmed
 * input. isMobileValid reports the outcome through the mobile layout's error state.
 */
package unnamed;

import android.graphics.Paint;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.R;

public class LoginFragment extends SkinViewDelegate {

    private TextInputLayout mobileLayout;
    private TextInputLayout verifyCodeLayout;
    private TextView userAgreementText;
    private EditText mobileInput;
    private EditText verifyCodeInput;
    private TextView scanLoginText;
    private TextView loginText;

    /**
     * Public so the owning screen can read whether the agreement is accepted.
     */
    public CheckBox agreementCheckBox;

    public void nextViewId() {
        mobileLayout = (TextInputLayout) findView(R.id.layout_input_mobile);
        verifyCodeLayout = (TextInputLayout) findView(R.id.layout_input_verify_code);
        mobileInput = (EditText) findView(R.id.et_mobile);
        agreementCheckBox = (CheckBox) findView(R.id.cb_user_agreement);
        agreementCheckBox.setChecked(true);
        userAgreementText = (TextView) findView(R.id.user_agreement_login);
        // setFlags replaces every paint flag with the underline flag alone, rather than adding it
        // to the existing flags.
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        verifyCodeInput = (EditText) findView(R.id.et_verify_code);
        mobileLayout.setHintTextAppearance(R.style.TabInputLayoutTextStyle);
        verifyCodeLayout.setHintTextAppearance(R.style.TabInputLayoutTextStyle);
        scanLoginText = (TextView) findView(R.id.tv_scan_login);
        loginText = (TextView) findView(R.id.tv_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    public String getVerifyCode() {
        return verifyCodeInput.getText().toString().trim();
    }

    /**
     * Three cases. Input that trims to empty, such as "  ", shows the validate_password_empty
     * message. Input PhoneValidator rejects shows the legal-number message. Anything else clears
     * the error.
     */
    public boolean isMobileValid() {
        if (TextUtils.isEmpty(getMobile())) {
            mobileLayout.setErrorEnabled(true);
            mobileLayout.setError(getContext().getResources().getString(
                    R.string.validate_password_empty));
        } else if (!PhoneValidator.isValid(getMobile())) {
            mobileLayout.setErrorEnabled(true);
            mobileLayout.setError(getContext().getResources().getString(
                    R.string.login_please_input_legal_number));
        } else
            mobileLayout.setErrorEnabled(false);

        // The result is read back from the layout, so only the third branch returns true.
        return !mobileLayout.isErrorEnabled();
    }
}
