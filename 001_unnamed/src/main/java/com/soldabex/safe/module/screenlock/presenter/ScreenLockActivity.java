/*
 * A lock page that shows battery, time and date and waits for a password. A correct password calls
 * OffTimeServices.unlock and closes the page. A wrong one lowers a remaining-attempt count kept in
 * LockPrefs. At zero, input is disabled while ScreenOffTimer counts down, and onFinish2 re-enables
 * input and resets the count to mSumNum. Repeating tasks on the shared main handler refresh the
 * display and call sync. onStop reopens the page if the device is still locked and the screen is
 * on.
 */
package com.soldabex.safe.module.screenlock.presenter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.module.screenlock.ui.SecurityPasswordEditText;
import com.soldabex.safe.module.screenlock.view.BatteryIconView;

import unnamed.AppContextHolder;
import unnamed.AppStateUtil;
import unnamed.BaseViewModel;
import unnamed.BatteryReceiver2;
import unnamed.LoginManager;
import unnamed.DateTimeHelper;
import unnamed.EventSubscriber;
import unnamed.Event;
import com.soldabex.safe.api.appfavorites.AppFavorites;
import com.soldabex.safe.api.appfavorites.AppFavoritesApi;
import unnamed.LockRemarkPresenter;
import unnamed.LockPrefs;
import unnamed.LockSettings;
import unnamed.BaseActivity3;
import unnamed.OffTimeServices;
import unnamed.PermissionHelper;
import unnamed.EventBus;
import unnamed.ScreenOffTimer;

public class ScreenLockActivity extends BaseActivity3 implements View.OnClickListener, ScreenOffTimer.ScreenOffListener, SecurityPasswordEditText.OnInputListener {
    /**
     * Static, so it is shared by every instance: set true in onCreate, onStart and after a wrong
     * password, and false in onStop and on a correct unlock.
     */
    public static boolean isLockScreenShown = false;
    private BatteryReceiver2 receiver = new BatteryReceiver2();
    private TextView dateText, timeText, batteryNumText, incorrectHintText;
    private BatteryIconView batteryIcon;
    private TextView callWarmPhoneView;
    private InputMethodManager inputMethodManager;
    private RelativeLayout recommendLayout;
    private SecurityPasswordEditText passwordInput;
    private DateTimeHelper infoProvider;
    private String savedPassword;
    private TextView fullDateText, weekText;
    //剩余数字
    private int mLockPsdIntNum;
    //总数字
    private int mSumNum = 5;
    /**
     * Created in onCreate; its isRunning result there decides whether the page opens already in
     * lockout.
     */
    private ScreenOffTimer mScreenOffTimer;
    // Distinct per page, so one page's refresh task never replaces or removes another's.
    private final String refreshTag = "time_changer@" + System.identityHashCode(this);
    /**
     * Taken from the layout before any error text replaces it, so onFinish2 can restore the
     * original hint.
     */
    private CharSequence defaultHintText;
    private TextView parentText;
    private ImageView smsButton, phoneButton;
    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    @Override
    public Class<LockSettings> getViewClass() {
        return LockSettings.class;
    }

    public LockRemarkPresenter createPresenter() {
        return new LockRemarkPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_screen);
        // Paired with unregisterReceiver in onDestroy; the receiver is created with the field, so
        // one instance serves the page's whole life.
        registerReceiver(receiver, receiver.getIntentFilter());

        infoProvider = DateTimeHelper.getInstance(getApplicationContext());
        // Each "battery_change" event reaches batteryListener and reruns refreshInfo; it is
        // unregistered on unlock and again in onDestroy.
        EventBus.getInstance().register(batteryListener);
        recommendLayout = findViewById(R.id.lv_recommend_user);
        callWarmPhoneView = findViewById(R.id.call_warm_phone);
        batteryIcon = findViewById(R.id.view_info_layer_battery);
        batteryNumText = findViewById(R.id.view_info_layer_battery_num);
        dateText = findViewById(R.id.view_info_layer_datetime_date);
        timeText = findViewById(R.id.view_info_layer_datetime_time);
        incorrectHintText = findViewById(R.id.input_password_incorrect_hint_tv);
        defaultHintText = incorrectHintText.getText();
        fullDateText = findViewById(R.id.tv_date_time);
        weekText = findViewById(R.id.tv_date_week);
        parentText = findViewById(R.id.parent_tv);
        smsButton = findViewById(R.id.iv_make_sms);
        phoneButton = findViewById(R.id.iv_make_phone);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        ((LockRemarkPresenter) presenter).bindRemark(parentText);
        // The system UI visibility flags come from the presenter and are applied only when the
        // window and its attributes exist.
        if(getWindow() != null && getWindow().getAttributes() != null){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.systemUiVisibility = ((LockRemarkPresenter) presenter).getLayoutId();
            getWindow().setAttributes(lp);
        }

        // Gender 0 picks the girl picture, 1 the boy picture, and any other value the default;
        // with no child model the layout's own background stays.
        if (LoginManager.getInstance().getChildModel() != null) {
            int gender = LoginManager.getInstance().getChildModel().getGender();
            if (gender == 0) { //妹妹
                recommendLayout.setBackgroundResource(R.drawable.lock_girl_pic);
            } else if (gender == 1) { //弟弟
                recommendLayout.setBackgroundResource(R.drawable.lock_boy_pic);
            } else {
                recommendLayout.setBackgroundResource(R.drawable.lock_defaut_pic);
            }
        }

        passwordInput = findViewById(R.id.pwd_edittext);
        passwordInput.setOnEditTextListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        refreshInfo();

        // First run after 10 s, then every 40 s; immediate=true makes each run redraw the info
        // before calling sync.
        scheduleRefresh(refreshTag, 10, 40, true);

        ScreenLockActivity.isLockScreenShown = true;
        setupCallButton();

        mLockPsdIntNum = LockPrefs.getLockTimes();

        mScreenOffTimer = new ScreenOffTimer(this);
        boolean isRUN = mScreenOffTimer.isRunning();

        // A countdown already running means an earlier lockout is still in force, so input stays
        // disabled and the timer keeps going.
        if (isRUN) {
            passwordInput.clearInput();
            passwordInput.setEnabled(false);
            mScreenOffTimer.start();
        } else {

            //需要一个变量维护当前shareperference里的状态
            mLockPsdIntNum = LockPrefs.getLockTimes();
            // Only a count strictly between 0 and mSumNum shows the red warning: a stored 3 shows
            // "密码错误,还可以输入3次", while 5 (no misses) or 0 leaves the hint white.
            if (mLockPsdIntNum > 0 && mLockPsdIntNum < mSumNum) {

                incorrectHintText.setTextColor(Color.RED);
                incorrectHintText.setText("密码错误,还可以输入" + mLockPsdIntNum + "次");
            } else {
                resetHintColor();
            }
        }
    }

    public void resetHintColor() {
        incorrectHintText.setTextColor(Color.WHITE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((LockRemarkPresenter) presenter).bindRemark(parentText);
        //改变输入的hint文字颜色.
        mLockPsdIntNum = LockPrefs.getLockTimes();
        // Unlike onCreate, there is no else branch here, so the hint's colour is left as it was
        // when the count is out of range.
        if (mLockPsdIntNum > 0 && mLockPsdIntNum < mSumNum) {

            incorrectHintText.setTextColor(Color.RED);
            incorrectHintText.setText("密码错误,还可以输入" + mLockPsdIntNum + "次");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from closing the lock page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void hideKeyboard() {
        // Hides the keyboard only while the input method is active for this window.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    passwordInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes this page's refresh task; the 10-minute sync goes on without holding the page.
        AppContextHolder.getInstance().getMainHandler().removeCallbacksAndMessages(refreshTag);
        // Static method, so this chain holds only the handler and keeps syncing every 10 minutes
        // after the page is gone.
        scheduleSync(AppContextHolder.getInstance().getMainHandler());
        ((LockRemarkPresenter) presenter).createContentView();
        super.onDestroy();
        hideKeyboard();
        unregisterReceiver(receiver);
        EventBus.getInstance().unregister(batteryListener);
        if (mScreenOffTimer != null) {
            // The countdown stops with the page, but its remaining time was already saved by
            // onTick2.
            mScreenOffTimer.cancel2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isLockScreenShown = true;
        OffTimeServices.get().feedback("LOCK_SCREEN_YES");
    }

    @Override
    public void onStop() {
        super.onStop();
        isLockScreenShown = false;

        // The 100 ms wait lets the switch that stopped this page settle before foreground state
        // and screen state are read.
        AppContextHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartIfScreenOff();
            }
        }, 100);
    }

    // 锁定状态下锁屏页被切走且屏幕亮着时，重新打开锁屏页
    private void restartIfScreenOff() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // With no PowerManager the screen is treated as off, so the page is not reopened.
        boolean screenOn = pm == null ? false : pm.isInteractive();
        if (LockPrefs.isLocked() && !AppStateUtil.isAppForeground(AppContextHolder.getInstance().getAppContext()) && screenOn) {
            // Finishes this instance before launching a fresh one; NEW_TASK is set because the
            // start uses the application context.
            finish();
            Intent intent = new Intent(getApplicationContext(), ScreenLockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void inputComplete(int index, String pswd) {
        // Only input with index 1 is checked; any other index is ignored.
        if (index == 1) {
            savedPassword = LockPrefs.getPassword();
            // An empty stored password never matches, so the page cannot be unlocked until one is
            // set.
            if (!TextUtils.isEmpty(savedPassword) && pswd.equals(savedPassword)) {
                EventBus.getInstance().unregister(batteryListener);
                isLockScreenShown = false;
                OffTimeServices.get().unlock();
                finish();
            } else {
                ((LockRemarkPresenter) presenter).bindRemark(parentText);
                // The count goes down by one per miss and is persisted: 5 becomes 4 with the hint
                // "还可以输入4次", while 1 becomes 0 and takes the lockout branch.
                mLockPsdIntNum--;
                LockPrefs.setLockTimes(mLockPsdIntNum);

                isLockScreenShown = true;
                // Branches on the value read back from LockPrefs rather than on the field; at zero
                // or below, input is cleared, disabled and the countdown begins.
                if (LockPrefs.getLockTimes() > 0) {
                    passwordInput.clearInput();
                    passwordInput.editText.requestFocus();
                    incorrectHintText.setTextColor(Color.RED);
                    incorrectHintText.setText("密码错误,还可以输入" + mLockPsdIntNum + "次");
                } else {
                    passwordInput.clearInput();
                    passwordInput.setEnabled(false);
                    mScreenOffTimer.start();
                }
            }
        }
    }

    public void refreshInfo() {
        batteryIcon.setCharging(infoProvider.getBatteryInfo().status);
        // The cast comes before dividing, so level 45 with scale 100 gives 0.45 rather than
        // integer 0.
        float power = (float) infoProvider.getBatteryInfo().level / infoProvider.getBatteryInfo().scale;
        batteryIcon.setPower(power);
        batteryNumText.setText(infoProvider.getBatteryPercent());
        Log.d("devuser", "你好呀：" + infoProvider.getTime());
        timeText.setText(infoProvider.getTime());
        fullDateText.setText(infoProvider.getDate());
        weekText.setText(infoProvider.getWeekDay(0));
    }

    /**
     * Runs first at uptime + seconds×1000, then re-posts itself under the same tag every
     * intervalSeconds×1000. Each run calls back into this page, which is why onDestroy removes the
     * tag.
     */
    private void scheduleRefresh(final String tag, long seconds, final long intervalSeconds, final boolean immediate) {
        // The tag names one repeating task: scheduling it again replaces the earlier one.
        final Handler handler = AppContextHolder.getInstance().getMainHandler();
        handler.removeCallbacksAndMessages(tag);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refreshOnUiThread(immediate);
                handler.postAtTime(this, tag, SystemClock.uptimeMillis() + intervalSeconds * 1000);
            }
        }, tag, SystemClock.uptimeMillis() + seconds * 1000);
    }

    private static void scheduleSync(final Handler handler) {
        // Removing the token first keeps a single sync chain even when several pages are
        // destroyed: the first run comes after 10 s, then every 600 000 ms.
        handler.removeCallbacksAndMessages("time_changer");
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                OffTimeServices.get().sync();
                handler.postAtTime(this, "time_changer", SystemClock.uptimeMillis() + 10 * 60 * 1000);
            }
        }, "time_changer", SystemClock.uptimeMillis() + 10 * 1000);
    }

    private void refreshOnUiThread(final boolean immediate) {
        // The handler used is the main handler, and runOnUiThread runs the task at once when it is
        // already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncAfterRefresh(immediate);
            }
        });
    }

    private void syncAfterRefresh(boolean immediate) {
        if (immediate) {
            refreshInfo();
        }
        // sync runs on every tick, whether or not the display was redrawn.
        OffTimeServices.get().sync();
    }

    private void setupCallButton() {
        callWarmPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a direct-call intent to the stored warm phone number; without CALL_PHONE
                // permission the tap returns and does nothing.
                Intent intetn1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + LockPrefs.getWarmPhone()));
                int result = PermissionHelper.checkPermission(AppContextHolder.getInstance().getAppContext(), Manifest.permission.CALL_PHONE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intetn1);
            }
        });
    }

    @Override
    public void onTick2(final long l) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LockPrefs.setLockTime(l);
                incorrectHintText.setTextColor(Color.RED);

            }
        });
    }

    @Override
    public void onFinish2() {
        // Ends the lockout by re-enabling input, restoring the white default hint and resetting
        // the stored count to mSumNum (5).
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                passwordInput.setEnabled(true);
                incorrectHintText.setTextColor(Color.WHITE);
                incorrectHintText.setText(defaultHintText);
                mLockPsdIntNum = mSumNum;
                LockPrefs.setLockTimes(mLockPsdIntNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Looks up the dial or SMS app from AppFavorites; if no component is found, or another
        // view was tapped, nothing is started.
        ComponentName componentName = null;
        int id = v.getId();
        if (id == R.id.iv_make_phone) {
                componentName = AppFavorites.get().getApp(AppFavoritesApi.APP_DIAL);
        } else if (id == R.id.iv_make_sms) {
                componentName = AppFavorites.get().getApp(AppFavoritesApi.APP_SMS);

        }
        if (componentName != null) {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    /**
     * Matched by the "battery_change" key, and redraws the whole info block on each event, not
     * only the battery.
     */
    private EventSubscriber batteryListener = new EventSubscriber() {
        @Override
        public void onEvent(Event battery) {
            refreshInfo();
        }

        @Override
        public String getKey() {
            return "battery_change";
        }
    };
}
