// The login screens' input rules: a mainland mobile number (11 digits, 1 then 3-9) and a bind code (4 to 6 digits).
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean isValid(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidCode(String code) {
        return !TextUtils.isEmpty(code) && CODE.matcher(code.trim()).matches();
    }
}
