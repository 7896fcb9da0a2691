/*
 * Controller for the home protection screen. It pairs the ProtectFragment delegate with a
 * SunProtectDataBinder and reloads data on resume and whenever the fragment is shown again. Three
 * outside signals trigger partial updates: a push message reloads today's use time, a child-info
 * event refreshes the profile, and a login-state event refetches child info and the profile.
 * Location results for "manual_location" go into the delegate's safety info, and clicks on four
 * views open screens or post an event.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.module.sunappoint.presenter.AddAppointActivity;
import com.soldabex.safe.module.sunprotect.presenter.AppAvailbleTabsActivity;
import com.soldabex.safe.module.timemanager.presenter.TimerManagerActivity;

/**
 * Home protection screen. Handlers are built in the constructor, registered in onViewCreated and
 * removed in onDestroyView. The callbacks check for a missing delegate or view model, because they
 * can run outside that window.
 */
public class SunProtectFragment extends BaseFragment {
    /**
     * The same instance must be passed to removeListener in onDestroyView; it is assigned only in
     * the constructor and never replaced.
     */
    private AppUsablePushHandler pushHandler;

    private ChildInfoReceiver refreshListener;

    private LoginStateReceiver updateListener;
    private LocationApi3.LocationHandler locationHandler;

    public SunProtectFragment() {
        this.pushHandler = new AppUsablePushHandler(this::onPushReceived);
        // ChildInfoReceiver calls dismissLoading, which does nothing more than refresh the
        // delegate's user profile.
        this.refreshListener = new ChildInfoReceiver(this::dismissLoading);
        this.updateListener = new LoginStateReceiver(this::refreshOnUpdate);

        locationHandler = new LocationApi3.LocationHandler() {
            @Override
            public void onBDLocation(LocationInfo locationInfo) {
                if (delegate != null) {
                    ((ProtectFragment) delegate).setSafeInfo(locationInfo);
                }
            }

            @Override
            public String getHandleCommand() {
                // This matches the command requested in onViewCreated; changing one string means
                // changing the other.
                return "manual_location";
            }
        };
    }

    @Override
    public BaseViewModel createViewModel() {
        return newDataBinder();
    }

    private void onPushReceived() {
        if (viewModel != null && delegate != null) {
            ((SunProtectDataBinder) viewModel).loadTodayUseTime(((ProtectFragment) delegate));
        }
    }

    private void dismissLoading() {
        ProtectFragment fragment = (ProtectFragment) delegate;
        if (fragment != null) {
            fragment.refreshUserProfile();
        }
    }

    /**
     * Refetches child info through the binder, whose own guard drops the call if a request is
     * pending, and refreshes the profile at once without waiting for that reply.
     */
    private void refreshOnUpdate() {
        if (delegate != null && viewModel != null) {
            ((SunProtectDataBinder) viewModel).loadChildrenInfo(((ProtectFragment) delegate));
            ((ProtectFragment) delegate).refreshUserProfile();
        }
    }

    @Override
    protected Class<ProtectFragment> getDelegateClass() {
        return ProtectFragment.class;
    }

    public SunProtectDataBinder newDataBinder() {
        return new SunProtectDataBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the requestLocation call below, so a reply to that request can already
        // reach the handler.
        LocationServices.get().registerLocationHandler(locationHandler);

        PerceptionHelper.onEvent(103);

        ProtectFragment realModel = (ProtectFragment) delegate;
        realModel.initViews(this);

        LocationServices.get().requestLocation("manual_location");

        DefaultMessageBus.getInstance().addListener(pushHandler);

        EventBus.getInstance().register(refreshListener);

        EventBus.getInstance().register(updateListener);
    }

    @Override
    public void onResume() {
        // After the base resume, the delegate's callbacks are set up and then all home data
        // reloads. Loads already pending are not started twice, except the time-rule request,
        // which is restarted.
        super.onResume();

        ((ProtectFragment) delegate).initCallback();

        ((SunProtectDataBinder) viewModel).loadData(((ProtectFragment) delegate));
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);

        // The framework passes true when the fragment becomes hidden, so this branch runs when it
        // is shown again: the avatar reloads, then all data.
        if (!isVisible) {
            ((ProtectFragment) delegate).loadAvatar();
            ((SunProtectDataBinder) viewModel).loadData(((ProtectFragment) delegate));
        }
    }

    /**
     * Each id listed here needs a matching branch in onClick; an id without one does nothing when
     * clicked.
     */
    @Override
    protected void onDelegateViewCreated() {
        ((ProtectFragment) delegate).setClickListeners(
                this::onClick,
                new int[]{
                        R.id.layout_fun_appoint,
                        R.id.layout_fun_time,
                        R.id.tv_all_appoint,
                        R.id.available_app_more_detail_layout
                }
        );
    }

    private void onClick(View view) {
        int id = view.getId();
        // This branch opens no activity; it posts "jump_to_appoint_fragment" on the EventBus for
        // whichever subscriber handles it.
        if (id == R.id.tv_all_appoint) {
                PerceptionHelper.onEvent(107);
                EventBus.getInstance().post(new Event("jump_to_appoint_fragment"));
        } else if (id == R.id.layout_fun_time) {
                PerceptionHelper.onEvent(102);
                startActivity(new Intent(getContext(), TimerManagerActivity.class));
        } else if (id == R.id.layout_fun_appoint) {
                // Here the event is logged after the activity starts, whereas the other branches
                // log first.
                startActivity(new Intent(getContext(), AddAppointActivity.class));
                PerceptionHelper.onEvent(101);
        } else if (id == R.id.available_app_more_detail_layout) {
                // Opens the tabs activity and logs no event.
                startActivity(new Intent(getContext(), AppAvailbleTabsActivity.class));
        }
    }

    /**
     * Pending requests are released when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        ((SunProtectDataBinder) viewModel).release();
        super.onDestroy();
    }

    /**
     * Every handler registered in onViewCreated is removed, so none outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationServices.get().unregisterLocationHandler(locationHandler);
        EventBus.getInstance().unregister(refreshListener);

        EventBus.getInstance().unregister(updateListener);
        DefaultMessageBus.getInstance().removeListener(pushHandler);
    }
}
