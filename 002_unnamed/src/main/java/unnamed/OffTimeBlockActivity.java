/*
 * Shows a short block screen with the user's avatar, a random tip and the time left in the current
 * activity record, then closes itself after four seconds. Each onResume starts a fresh countdown.
 * Its ticks refresh the remaining time and its finish calls finish(); onDestroy cancels it.
 */
package unnamed;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.ui.RoundImageView;

/**
 * 无法离开
 */
public class OffTimeBlockActivity extends BaseActivity3 {
    private RoundImageView avatarView;
    private TextView messageView;
    private TextView tipView;

    private boolean shown = true;
    private CountdownTimer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offtime_toast_layout);

        bindViews();
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
    }

    private void bindViews() {
        avatarView = findViewById(R.id.rv_user_avatar);
        messageView = findViewById(R.id.toast_msg);
        tipView = findViewById(R.id.tv_show_tip);
        loadAvatar();
    }

    private void loadAvatar() {
        String avatarUrl = "";
        // The avatar URL is used only when both the user info and its personal detail exist.
        boolean hasAvatar = SessionStore.loadUserInfo() != null
                && SessionStore.loadUserInfo().getPersonalDetailInfo() != null;
        if (hasAvatar) {
            avatarUrl = SessionStore.loadUserInfo().getPersonalDetailInfo().getAvatarUrl();
        }
        // An empty or null URL shows the default avatar. Otherwise the default avatar also serves
        // as the loader's placeholder and its error image.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                    .load(avatarUrl)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .centerCrop()
                    .thumbnail(0.3f).into(avatarView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        startCountdown();
    }

    private void startCountdown() {
        // The old timer is cancelled first, so only one countdown runs when the activity resumes
        // again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The countdown lasts 4000 ms with a tick every 1000 ms, so the message refreshes about
        // once a second before onFinish closes the screen.
        countdownTimer = new CountdownTimer(4 * 1000, 1000);
        countdownTimer.start();
    }

    private void showRandomTip() {
        String[] describe = AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.offtime_no_way_describe);
        // Picks an index from 0 to 4, so the string array needs at least five entries.
        int index = (int) (Math.random() * 5);
        tipView.setText(describe[index]);
    }

    class CountdownTimer extends CountDownTimer {

        private CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Building a timer also picks a new random tip, so each resume shows a newly chosen
            // tip.
            showRandomTip();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long now = System.currentTimeMillis();
            InstalledAppScanner current = OffTimeServices.get().getActivityLog().getCurrent();
            // Without a current record, the message keeps its last text.
            if (current == null) {
                return;
            }
            messageView.setText(formatDuration(current.getEndTime() - now));
        }

        @Override
        public void onFinish() {
            finish();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds using remainders. For example, 3725000
     * ms gives 3725 s, 62 min and 1 h, shown as "1时2分5秒", while 59000 ms gives "59秒".
     */
    private String formatDuration(long duration) {
        String str = "0秒";
        if (duration == 0) {
            return str;
        }

        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        if (hours != 0) {
            str = hours + "时" + (minutes - 60 * hours) + "分" + (seconds - 60 * minutes) + "秒";
        } else if (minutes != 0) {
            str = minutes + "分" + (seconds - 60 * minutes) + "秒";
        } else {
            str = (seconds - 60 * minutes) + "秒";
        }

        return str;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
