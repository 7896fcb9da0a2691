/*
 * Runs the home screen: a HomePage view, a SafetyReportPresenter, location handlers keyed by
 * command strings, and EventBus subscribers that refresh parts of the page. The handlers are built
 * once in the constructor, registered in onCreate and unregistered in onDestroy, using the same
 * instances each time. onCreate also starts an update check, closes other activities, and binds to
 * an IPC service whose user data fills shared request headers. Back presses use a two-step exit
 * within a two-second window.
 */
package com.soldabex.safe.module.home.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.ipc.IpcClient;
import com.soldabex.safe.ipc.IpcServerApi;
import com.soldabex.safe.ipc.UserModel;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLifecycleListener2;
import unnamed.BaseActivity3;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.HomePage;
import unnamed.ConfigProvider;
import unnamed.IntentDiscoveryListener;
import unnamed.LocationApi3;
import unnamed.LocationInfo;
import unnamed.LocationServices;
import unnamed.LoginStateReceiver;
import unnamed.BaseViewModel;
import unnamed.SafetyReportPresenter;
import unnamed.SessionStore;
import unnamed.SoftUpdateServices;

/**
 * Main activity acting as the home container.
 */
public class MainActivity extends BaseActivity3 {

    /**
     * Static, so the pending-exit state is shared by every MainActivity instance and outlives any
     * one of them.
     */
    private static boolean exitPending = false;

    private LoginStateReceiver homeRefreshHandler;
    private IntentDiscoveryListener appointRefreshHandler;
    private EventSubscriber jumpToAppointListener;
    private LocationApi3.LocationHandler reportSafeHandler;
    private LocationApi3.LocationHandler manualLocationHandler;

    /**
     * The handlers are created here so that unregistering in onDestroy removes the very objects
     * registered in onCreate.
     */
    public MainActivity() {
        this.homeRefreshHandler = new LoginStateReceiver(this::onUserRefresh);
        this.appointRefreshHandler = new IntentDiscoveryListener(this::onAppointRefresh);
        this.jumpToAppointListener = new EventSubscriber() {
            @Override
            public void onEvent(Event event) {
                // Each callback checks viewDelegate for null, since an event or location may
                // arrive when the page is not there.
                if (MainActivity.this.viewDelegate != null) {
                    ((HomePage) MainActivity.this.viewDelegate).showAppoint();
                }
            }

            @Override
            public String getKey() {
                return "jump_to_appoint_fragment";
            }
        };
        // Handles locations for the "report_safe" command by passing the location and a fixed
        // arrival message to the presenter.
        this.reportSafeHandler = new LocationApi3.LocationHandler() {
            @Override
            public void onBDLocation(LocationInfo location) {
                if (MainActivity.this.presenter != null) {
                    ((SafetyReportPresenter) MainActivity.this.presenter)
                            .reportSafe2(location, (HomePage) MainActivity.this.viewDelegate, "我已平安到达", "");
                }
            }

            @Override
            public String getHandleCommand() {
                return "report_safe";
            }
        };
        // Handles locations for the "manual_location" command by showing the location on the home
        // page.
        this.manualLocationHandler = new LocationApi3.LocationHandler() {
            @Override
            public void onBDLocation(LocationInfo location) {
                if (MainActivity.this.viewDelegate != null) {
                    ((HomePage) MainActivity.this.viewDelegate).setLocationInfo(location);
                }
            }

            @Override
            public String getHandleCommand() {
                return "manual_location";
            }
        };
    }

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    private void onUserRefresh() {
        if (viewDelegate != null) {
            ((HomePage) viewDelegate).refreshAvatar();
        }
    }

    private void onAppointRefresh() {
        if (viewDelegate != null) {
            ((HomePage) viewDelegate).showDiscovery();
        }
    }

    @Override
    public Class<HomePage> getViewClass() {
        return HomePage.class;
    }

    public SafetyReportPresenter createPresenter() {
        return new SafetyReportPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((HomePage) viewDelegate).initView(this);
        ((SafetyReportPresenter) presenter).reportIfNeeded();

        // Registration happens after super.onCreate, so the view and presenter already exist when
        // the first callback can fire.
        LocationServices.get().registerLocationHandler(manualLocationHandler);
        LocationServices.get().registerLocationHandler(reportSafeHandler);
        EventBus.getInstance().register(homeRefreshHandler);
        EventBus.getInstance().register(appointRefreshHandler);
        EventBus.getInstance().register(jumpToAppointListener);

        SoftUpdateServices.get().autoCheckSoftwareUpdate();
        // Closes every other tracked activity, leaving this one as the root.
        ActivityLifecycleListener2.getInstance().finishOthers();

        // syncUserInfo runs with the bound service API, which can be null; it then does nothing.
        IpcClient.INSTANCE.bind(this, MainActivity::syncUserInfo);
    }

    /**
     * Copies the user from the IPC service into SessionStore and sets the "token" and "childrenId"
     * headers before pushing the config update. Any exception, such as a failed remote call, is
     * printed and the rest of the sync is skipped.
     */
    private static void syncUserInfo(IpcServerApi api) {
        if (api != null) {
            try {
                UserModel userModel = api.getUser();
                if (userModel != null) {
                    SessionStore.saveUserModel(userModel);
                    if (!TextUtils.isEmpty(userModel.getToken())) {
                        ConfigProvider.addHeader("token", userModel.getToken());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(userModel.getChildId()))) {
                        ConfigProvider.addHeader("childrenId", String.valueOf(userModel.getChildId()));
                    }
                    ConfigProvider.update(ConfigProvider.get());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The presenter is released before the base teardown, and the handlers and subscribers are
     * unregistered afterward.
     */
    @Override
    public void onDestroy() {
        ((SafetyReportPresenter) presenter).release();
        super.onDestroy();

        LocationServices.get().unregisterLocationHandler(manualLocationHandler);
        LocationServices.get().unregisterLocationHandler(reportSafeHandler);

        EventBus.getInstance().unregister(homeRefreshHandler);
        EventBus.getInstance().unregister(appointRefreshHandler);
        EventBus.getInstance().unregister(jumpToAppointListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back are reported as unhandled without calling super.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        handleBackPress();
        return false;
    }

    /**
     * The first back press sets the flag, shows a hint and schedules a reset 2000 ms later. A
     * second press inside that window finishes all activities. For example, presses at 0 s and 1.5
     * s exit, while a second press at 2.5 s only shows the hint again.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, R.string.back_exit, Toast.LENGTH_SHORT).show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            }, 2000L);
        } else {
            finish();
            ActivityLifecycleListener2.getInstance().finishAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty without calling super, so nothing from the base bindEvents runs for this screen.
     */
    @Override
    public void bindEvents() {
    }
}
