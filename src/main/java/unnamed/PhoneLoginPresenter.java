// Presenter of the enterprise phone login (UserPhoneEnterpriseLoginActivity): LoginPresenter's phone and code login, and the send-code countdown.
package unnamed;

import android.os.CountDownTimer;

import com.soldabex.safe.module.user.presenter.UserPhoneEnterpriseLoginActivity;

public class PhoneLoginPresenter extends LoginPresenter {
    private static final String COUNTDOWN = "countdown_sender_handler";
    private CountDownTimer countdown;

    public PhoneLoginPresenter() {
        super(UserPhoneEnterpriseLoginActivity.class);
    }

    /**
     * The API has no call that sends a code (the parent's app gives it; login sends it as the bind
     * password): this runs the 60 s resend countdown, posting the seconds left, then -20000.
     */
    public void requestVerifyCode(PhoneLoginView view) {
        countdown = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                EventBus.getInstance().post(new Event(COUNTDOWN, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                EventBus.getInstance().post(new Event(COUNTDOWN, -20000L));
            }
        }.start();
    }

    @Override
    public void release() {
        super.release();
        if (countdown != null) {
            countdown.cancel();
        }
    }
}
