/*
 * Drives the protect screen's views. initViews must run first: it binds every widget, sets up the
 * app-usage pager and the appointment list, and fills them from SunProtectCache. The presenter
 * passed to initViews is used later to send the safety report. A tap on the location area reaches
 * the listener that initCallback creates. That listener requests a location and opens a report
 * dialog, whose choices come from the LocationInfo stored by setSafeInfo. The chosen place and the
 * typed description are then sent through the presenter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.ui.IndicatorView;
import com.soldabex.safe.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProtectFragment extends SkinViewDelegate {
    /**
     * Forwards to the listener's onCallbackDone when a listener has been set. The listener
     * installed by initCallback does nothing there.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ProtectFragment.this.listener != null) {
                ProtectFragment.this.listener.onCallbackDone();
            }
        }
    };

    public interface ProtectCallback {
        void onLocationRequest();
        void onCallbackDone();
    }

    private ProtectCallback listener;
    private TextView appCountText;
    /**
     * Starts as the reported address when the dialog opens, changes with each spinner selection,
     * and is the place sent with the report.
     */
    private String selectedReason;
    private EditText reportEditText;
    private AlertDialog reportDialog;
    private TextView todayUseText;
    private TextView totalTimeText;
    private TextView usageUpdateText;
    private TextView emptyAppUsageTips;
    private ProgressBar usageProgressBar;
    private ViewPager usageViewPager;
    private TextView userNameText;
    private RecyclerView appointRv;
    private IndicatorView usageIndicator;
    private RoundImageView avatarImage;
    private SunProtectFragment presenter;
    private ViewGroup moreDetailLayout;
    private LocationInfo safeInfo;
    private List<String> reportItems;
    private UsagePagerAdapter usageAdapter;
    private AppointListAdapter appointAdapter;

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(SunProtectFragment sPresenter) {
        // Every other method uses the fields assigned here, so calling them before initViews would
        // hit null views.
        this.presenter = sPresenter;
        avatarImage = findView(R.id.iv_user_avatar);
        LinearLayout mLocationLayout = findView(R.id.layout_fun_report);
        userNameText = findView(R.id.tv_user_name);
        appCountText = findView(R.id.tv_available_app_count);
        todayUseText = findView(R.id.tv_today_use);
        totalTimeText = findView(R.id.tv_today_total_time);
        usageProgressBar = findView(R.id.pb_task_percentage);
        usageUpdateText = findView(R.id.tv_app_usage_update_time);
        emptyAppUsageTips = findView(R.id.tv_empty_available_app_tips);
        usageViewPager = findView(R.id.vp_usage_app);
        usageIndicator = findView(R.id.indicator_app_usage_list);
        moreDetailLayout = findView(R.id.available_app_more_detail_layout);
        usageAdapter = new UsagePagerAdapter();
        usageViewPager.setAdapter(usageAdapter);
        // The indicator is linked only after the pager has its adapter, so it can read the page
        // count.
        usageIndicator.setupWithViewPager(usageViewPager);

        appointRv = findView(R.id.rv_appoint_list);
        appointAdapter = new AppointListAdapter(getContext());
        appointRv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        appointRv.setHasFixedSize(true);
        appointRv.setAdapter(appointAdapter);

        mLocationLayout.setOnClickListener(view -> onLocationClick(view));

        // The name, app count, usage time, usage list and appointments are first filled from
        // SunProtectCache.
        refreshUserProfile();
        setAvailableAppCount(SunProtectCache.getAvailableCount());

        showUsageTime(SunProtectCache.getTodayUseTime());
        showAppUsage(SunProtectCache.getAppUsageList());
        showAppointList(SunProtectCache.getLatestAppoints());
    }

    private void onLocationClick(View v) {
        // Does nothing until initCallback has set the listener.
        if (listener != null) {
            listener.onLocationRequest();
        }
    }

    private void dismissReportDialog(View v) {
        // reportDialog is assigned in showReportDialog, which is also the only place this close
        // handler is attached.
        reportDialog.dismiss();
    }

    public TextView getUsableTimeText() {
        // The view is looked up again on each call rather than cached.
        return findView(R.id.usable_time_tv);
    }

    public TextView getAppointText() {
        return findView(R.id.appoint_tv);
    }

    public void setSafeInfo(LocationInfo info) {
        this.safeInfo = info;
    }

    /** An empty name keeps the current text (the fallback name), as the mine page does. */
    public void setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            this.userNameText.setText(userName);
        }
    }

    public void refreshUserProfile() {
        if (SessionStore.loadUserModel() != null) {
            // A stored user with an empty name has its session cleared and shows the fallback name
            // "小海螺". With no stored user, the current name text is kept.
            if (!TextUtils.isEmpty(SessionStore.loadUserModel().getName())) {
                userNameText.setText(SessionStore.loadUserModel().getName());
            } else {
                SessionStore.clearSession();
                userNameText.setText("小海螺");
            }
        }

        loadAvatar();
    }

    public void loadAvatar() {
        String avatar = SessionStore.loadUserModel().getAvatar();
        // An empty avatar path shows the local default resource without going through the image
        // loader.
        if (TextUtils.isEmpty(avatar)) {
            avatarImage.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            ImageLoaders.with(AppContextHolder.getInstance().getAppContext()).load(AppConfig.getFileBrowseUrl(avatar))
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .dontAnimate(true).centerCrop()
                    .thumbnail(0.3f)
                    .into(avatarImage);
        }
    }

    public void showUsageTime(TodayUseTime timeInfo) {
        if (timeInfo != null) {
            long useTime = timeInfo.getLimitAppUseTime();
            // Minutes are truncated, so a positive time under a minute (for example 45000 ms,
            // which gives 0) gets its own wording. An exact zero takes the normal minutes text.
            if (useTime > 0 && useTime < 60 * 1000) {
                todayUseText.setText(getContext().getString(R.string.appoint_today_used_underoneminute));
            } else {
                todayUseText.setText(getContext().getString(R.string.appoint_today_used_minute, TimeUnit.MILLISECONDS.toMinutes(useTime)));
            }
            totalTimeText.setText(getContext().getString(R.string.appoint_today_total_use_minute, TimeUnit.MILLISECONDS.toMinutes(timeInfo.getTotalTime())));
            // The percentage is used over total. For example, 1800000 ms used out of 7200000 ms
            // gives 25. A zero use time returns 0 without dividing.
            usageProgressBar.setProgress(useTime == 0 ? 0 : (int)(useTime * 100 * 1.0 / timeInfo.getTotalTime()));
        }
    }

    public void showAppUsage(List<ChildAppUsage> usageList) {
        if (usageList == null || usageList.isEmpty()) {
            // The update time shows the current clock time in both branches, even when there is no
            // usage data.
            usageUpdateText.setText(getContext().getString(R.string.appoint_app_usage_update_time, DateFormatUtil.format(DateFormatUtil.Format.hh_MM, System.currentTimeMillis())));
            emptyAppUsageTips.setVisibility(View.VISIBLE);
            usageViewPager.setVisibility(View.GONE);
            usageIndicator.setVisibility(View.GONE);
        } else {
            emptyAppUsageTips.setVisibility(View.GONE);
            usageViewPager.setVisibility(View.VISIBLE);
            usageIndicator.setVisibility(View.VISIBLE);
            usageUpdateText.setText(getContext().getString(R.string.appoint_app_usage_update_time, DateFormatUtil.format(DateFormatUtil.Format.hh_MM, System.currentTimeMillis())));
            // The pager page count is refreshed through setItems.
            if (usageAdapter != null) {
                usageAdapter.setItems(usageList);
            }
        }
    }

    public void setAvailableAppCount(int count) {
        if (appCountText != null) {
            appCountText.setText(getContext().getString(R.string.appoint_available_app_count, count));
        }
    }

    public void showAppointList(List<AppointInfo> appointList) {
      if(appointList == null || appointList.isEmpty()) {
          appointRv.setVisibility(View.GONE);
          findView(R.id.tv_empty_appoint_tips).setVisibility(View.VISIBLE);
      } else {
          appointRv.setVisibility(View.VISIBLE);
          findView(R.id.tv_empty_appoint_tips).setVisibility(View.GONE);
          if(appointAdapter != null) {
              // At most two appointments are shown. A list of five shows the first two, and a list
              // of one is passed as it is. setAppoints copies the elements, so the adapter does
              // not keep the subList view.
              appointAdapter.setAppoints(appointList.size() >= 2 ? appointList.subList(0, 2) : appointList);
          }
      }
    }

    public void initCallback() {
        // onLocationRequest starts a location request and then builds the dialog at once from the
        // safeInfo already stored, without waiting for the new result.
        listener = new ProtectCallback() {
            @Override
            public void onLocationRequest() {
                LocationServices.get().requestLocation("manual_location");

                showReportDialog(presenter);
            }

            @Override
            public void onCallbackDone() {

            }
        };
    }

    public void showReportDialog(final SunProtectFragment presenter) {
        // A new list is built on each call. The spinner adapter and the selection handler both
        // read this same list.
        reportItems = new ArrayList<>();

        if (safeInfo != null) {
            // The address comes first and nearby place names follow. For example, an address with
            // three nearby places gives four choices, and the address starts out as the selected
            // reason.
            selectedReason = safeInfo.getAddress();
            if (!TextUtils.isEmpty(selectedReason)) {
                reportItems.add(selectedReason);
            }

            List<NearbyPlace> list = safeInfo.getNearbyPlaces();
            if(!NullOrEmptyChecks.isEmptyCollection(list)) {
                for(int i = 0; i < list.size();i++) {
                    reportItems.add(list.get(i).getName());
                }
            }
        }

        // With no address and no nearby places, no dialog opens and a "locating" toast is shown
        // instead.
        if (reportItems.size() == 0) {
            Toaster.showText("定位中......");
            return;
        }

        View mReportLayoutMask = View.inflate(getContext(), R.layout.report_safe_dialog_layout, null);
        reportDialog = new AlertDialog.Builder(getContext()).setView(mReportLayoutMask).create();

        Spinner reportSpinner = mReportLayoutMask.findViewById(R.id.report_safe_spinner);
        ArrayAdapter<String> reportTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_textview_layout, reportItems);
        reportSpinner.setAdapter(reportTypeAdapter);
        reportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReason = reportItems.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button sendReportBtn = mReportLayoutMask.findViewById(R.id.report_safe_send_btn);
        View closeImg = mReportLayoutMask.findViewById(R.id.report_safe_close_img);
        reportEditText = mReportLayoutMask.findViewById(R.id.report_safe_edit_des);
        closeImg.setOnClickListener(v -> dismissReportDialog(v));

        // The layout set on the builder is set again as the content after create, and the button
        // and close handlers are bound to views inside it.
        reportDialog.setContentView(mReportLayoutMask);

        sendReportBtn.setOnClickListener(v -> submitReport(presenter,v));
        reportDialog.show();
    }

    private void submitReport(SunProtectFragment presenter, View v) {
        // Logs event 100 on every tap, before the description is checked.
        PerceptionHelper.onEvent(100);
        String reportInfo = reportEditText.getText().toString().trim();
        // A blank description only shows a toast and leaves the dialog open for another try.
        if(TextUtils.isEmpty(reportInfo)) {
            Toaster.showText("描述信息不能为空！");
            return;
        }

        // The dialog closes before safeInfo is checked, so a failed report ends with just a toast.
        reportDialog.dismiss();

        if (safeInfo != null) {
            // 报平安
            presenter.newDataBinder().reportPhoneSafe(safeInfo, this, reportInfo, selectedReason);
        } else {
            Toaster.showText("报平安失败，请稍候再试");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_protect;
    }
}
