/*
 * Shows the personal settings screen, where six rows each pass their own code to
 * LauncherResolver.INSTANCE.launch from onClick. The screen-lock row checks the result and falls
 * back to a brand-specific system settings page. onActivityResult handles request code 1 by
 * storing the picked ringtone URI as the device's default ringtone. As in the other setting
 * screens, onCreate sets the layout before initToolbar and initViews look up views.
 */
package com.soldabex.safe.module.setting.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldabex.safe.R;

import com.soldabex.safe.base.BaseActivity;
import unnamed.LauncherResolver;

public class AppSettingPersonalActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout soundContainer;
    private RelativeLayout lingContainer;
    private RelativeLayout watchContainer;
    private RelativeLayout turnLightContainer;

    /**
     * Holds the last ringtone URI delivered with non-null result data; a result without data
     * leaves it unchanged.
     */
    private Uri newuri = null;
    private RelativeLayout languageKeyboardContainer;
    private RelativeLayout screenLockContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_personal);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        // Back navigation only finishes this activity.
        toolbar.setNavigationOnClickListener(view -> AppSettingPersonalActivity.this.onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        soundContainer = (RelativeLayout) findViewById(R.id.setting_sound_container);
        lingContainer = (RelativeLayout) findViewById(R.id.setting_ling_container);
        watchContainer = (RelativeLayout) findViewById(R.id.setting_watch_container);
        turnLightContainer = (RelativeLayout) findViewById(R.id.setting_turn_light_container);
        languageKeyboardContainer = (RelativeLayout) findViewById(R.id.setting_language_keyboard_container);
        screenLockContainer = (RelativeLayout) findViewById(R.id.setting_screen_lock_container);




        // One listener serves all six rows, and onClick dispatches on the view id.
        soundContainer.setOnClickListener(this);
        lingContainer.setOnClickListener(this);
        watchContainer.setOnClickListener(this);
        turnLightContainer.setOnClickListener(this);
        languageKeyboardContainer.setOnClickListener(this);
        screenLockContainer.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_sound_container) {
                // Each row maps to a fixed code: sound 4, ling 5, watch 6, turn-light 7,
                // language/keyboard 8 and screen lock 9. For codes 4 to 8 the boolean returned by
                // launch is discarded.
                LauncherResolver.INSTANCE.launch(this,4);
        } else if (id == R.id.setting_ling_container) {
                LauncherResolver.INSTANCE.launch(this,5);
        } else if (id == R.id.setting_watch_container) {
                LauncherResolver.INSTANCE.launch(this,6);
        } else if (id == R.id.setting_turn_light_container) {
                LauncherResolver.INSTANCE.launch(this,7);
        } else if (id == R.id.setting_language_keyboard_container) {
                LauncherResolver.INSTANCE.launch(this,8);
        } else if (id == R.id.setting_screen_lock_container) {
                boolean launch = LauncherResolver.INSTANCE.launch(this, 9);
                // 无法启动时退回到系统的锁屏设置界面
                if(!launch){
                    openLockScreenSettings(this);
                }
        }
    }


    //获取调用系统铃声ringtonePicker的返回值 根据 requestCode值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. When data is null, uri stays null and is still passed to
        // setActualDefaultRingtoneUri, while newuri keeps its previous value.
        if (requestCode == 1) {
            Uri uri = null;
            try {
                if(data != null) {
                    uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                    newuri = uri;
                }

                // Any exception from reading the extra or writing the default ringtone is only
                // printed, and the user sees no message.
                RingtoneManager.setActualDefaultRingtoneUri(AppSettingPersonalActivity.this,RingtoneManager.TYPE_RINGTONE,uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打开手机Android锁定的屏幕设置界面
     * 判断界面机型，打开相应的锁屏设置界面，机型判断：
     * 小米，LG,默认（原生Android)
     */
    private void openLockScreenSettings(Activity act) {
        try {
            // The brand is lower-cased before matching, so "Xiaomi" and "XIAOMI" both match.
            // xiaomi is tested before lge, and any brand matching neither gets the
            // ChooseLockGeneric component under com.android.settings.
            String phoneBrand = Build.BRAND;
            Intent intentLockScreen;
            if (phoneBrand.toLowerCase().contains("xiaomi")) {//小米手机
                intentLockScreen = new Intent();
                intentLockScreen.setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
                // Each branch names an explicit component. If the device has no such activity,
                // startActivity throws, the catch below only prints the stack trace, and no screen
                // opens.
                act.startActivity(intentLockScreen);
            } else if (phoneBrand.toLowerCase().contains("lge")) {//LG手机
                intentLockScreen = new Intent();
                intentLockScreen.setComponent(new ComponentName("com.android.settings", "com.android.settings.lockscreen.ChooseLockGeneric"));
                act.startActivity(intentLockScreen);
            } else {//默认为原生Android对应的机型
                //原生直接打开可以看到屏幕锁定的一些设置
                intentLockScreen = new Intent();
                intentLockScreen.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
                act.startActivity(intentLockScreen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
