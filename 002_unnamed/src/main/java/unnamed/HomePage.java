/*
 * Main screen with four bottom tabs and a long-press safety report. initView wires each tab button
 * to update the selected indicator and swap the content fragment. It also hooks the report
 * button's callbacks into a flow: the long press requests a location, the animation end opens a
 * dialog built from the last LocationInfo given to setLocationInfo, the end of loading unlocks the
 * dialog's inputs, and sending hands the description and chosen address to the activity's
 * presenter. refreshAvatar picks the header image from a local file, a remote URL or the default.
 */
package unnamed;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.module.home.presenter.MainActivity;
import com.soldabex.safe.module.user.presenter.MyMaterialActivity;
import com.soldabex.safe.ui.LoadingButtonV2;
import com.soldabex.safe.ui.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePage extends SkinViewDelegate {

    private FragmentManager fragmentManager;

    private RoundImageView avatarView;

    public LoadingButtonV2 reportButton;

    public LinearLayout reportLayout;

    public LinearLayout loadingBtnLayout;

    /**
     * Set from outside through setLocationInfo. It is read when the dialog is built and again when
     * the report is sent, so both use whatever was delivered last.
     */
    private LocationInfo locationInfo;

    private AlertDialog reportDialog;

    private Spinner addressSpinner;

    private ArrayAdapter<String> addressAdapter;

    private List<String> addressList;

    private Button sendButton;

    private View closeView;

    private EditText descriptionEdit;

    private TextView remindText;

    /**
     * Starts as the current address and is replaced by the spinner's selection; this value is sent
     * with the report.
     */
    private String selectedAddress;

    /**
     * Every tab fragment class. switchFragment hides each listed class that is not being shown, so
     * a new tab must be added here or its fragment stays visible beneath the others.
     */
    private Class[] fragmentClasses = new Class[]{
            SunProtectFragment.class,
            MyAppointFragment.class,
            AppContext.class,
            MineFragment.class};

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Must run before the other methods, because it fetches fragmentManager and the views they
     * rely on. The home tab is selected and shown at once.
     */
    public void initView(final MainActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();

        reportButton = findView(R.id.pb_report_safe);
        loadingBtnLayout = findView(R.id.loading_btn);
        reportLayout = findView(R.id.layout_report_safe);

        //设置用户头像
        avatarView = findView(R.id.iv_user_avatar);
        refreshAvatar();
        avatarView.setOnClickListener(v -> openMyMaterial(activity, v));

        findView(R.id.layout_navigator_home).setOnClickListener(v -> onHomeClick(v));
        findView(R.id.layout_navigator_appoint).setOnClickListener(v -> onAppointClick(v));
        findView(R.id.layout_navigator_discovery).setOnClickListener(v -> onDiscoveryClick(v));
        findView(R.id.layout_navigator_my).setOnClickListener(v -> onMyClick(v));

        updateNavigator(0);
        switchFragment(SunProtectFragment.class);

        reportButton.setCallback(new LoadingButtonV2.Callback() {
            @Override
            public void onClick() {
                // A short tap only shows a hint asking for a long press; the report itself starts
                // from the long-press path.
                Toaster.showText("长按向父母报平安");
            }

            @Override
            public void onLongPressStart() {
                // Requests a location tagged manual_location as soon as the long press begins.
                LocationServices.get().requestLocation("manual_location");
            }

            @Override
            public void onLoadingFinished() {
                // Acts only while the report dialog is open: it re-enables the description field,
                // shows the send and close controls that showReportDialog hid, and hides the
                // reminder text.
                if (reportDialog != null && reportDialog.isShowing()) {
                    if (descriptionEdit != null) {
                        descriptionEdit.setEnabled(true);
                    }
                    if (sendButton != null) {
                        sendButton.setVisibility(View.VISIBLE);
                    }
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                    if (remindText != null) {
                        remindText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationEnd() {
                showReportDialog(activity);
            }

            @Override
            public void onReportClick() {
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
                PerceptionHelper.onEvent(34);
                LocationServices.get().requestLocation("report_safe");
            }
        });
    }

    private static void openMyMaterial(MainActivity activity, View v) {
        activity.startActivity(new Intent(activity, MyMaterialActivity.class));
    }

    /**
     * Each tab handler logs its own event number (107 to 110), marks its index through
     * updateNavigator and swaps to its fragment.
     */
    private void onHomeClick(View v) {
        PerceptionHelper.onEvent(107);
        updateNavigator(0);
        switchFragment(SunProtectFragment.class);
    }

    private void onAppointClick(View v) {
        PerceptionHelper.onEvent(108);
        updateNavigator(1);
        switchFragment(MyAppointFragment.class);
    }

    private void onDiscoveryClick(View v) {
        PerceptionHelper.onEvent(109);
        updateNavigator(2);
        switchFragment(AppContext.class);
    }

    private void onMyClick(View v) {
        updateNavigator(3);
        PerceptionHelper.onEvent(110);
        switchFragment(MineFragment.class);
    }

    /**
     * The address list puts the current address first, followed by the names of nearby places. For
     * example, address A with places P and Q gives [A, P, Q]. If nothing is known yet, a locating
     * hint is shown and no dialog opens.
     */
    private void showReportDialog(final MainActivity activity) {
        addressList = new ArrayList<>();
        if (locationInfo != null) {
            selectedAddress = locationInfo.getAddress();
            if (!TextUtils.isEmpty(selectedAddress)) {
                addressList.add(selectedAddress);
            }
            List<NearbyPlace> list = locationInfo.getNearbyPlaces();
            if (!NullOrEmptyChecks.isEmptyCollection(list)) {
                for (int i = 0; i < list.size(); i++) {
                    addressList.add(list.get(i).getName());
                }
            }
        }
        if (addressList.size() == 0) {
            Toaster.showText("定位中......");
            return;
        }
        View dialogView = View.inflate(getContext(), R.layout.report_safe_dialog_layout, null);
        reportDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
        addressSpinner = (Spinner) dialogView.findViewById(R.id.report_safe_spinner);
        addressAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_textview_layout, addressList);
        addressSpinner.setAdapter(addressAdapter);
        addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedAddress = addressList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sendButton = dialogView.findViewById(R.id.report_safe_send_btn);
        closeView = dialogView.findViewById(R.id.report_safe_close_img);
        descriptionEdit = dialogView.findViewById(R.id.report_safe_edit_des);
        remindText = dialogView.findViewById(R.id.report_safe_remind_tv);
        closeView.setOnClickListener(v -> dismissReportDialog(v));
        reportDialog.setContentView(dialogView);
        sendButton.setOnClickListener(v -> submitReport(activity, v));
        // The dialog opens locked: close and send are hidden and the description is disabled until
        // the report button's onLoadingFinished unlocks them.
        closeView.setVisibility(View.GONE);
        descriptionEdit.setEnabled(false);
        sendButton.setVisibility(View.GONE);
        reportDialog.show();
    }

    private void dismissReportDialog(View v) {
        reportDialog.dismiss();
    }

    /**
     * An empty trimmed description keeps the dialog open and shows an error toast. Otherwise the
     * dialog is closed before the location check, so a missing location ends in a failure toast
     * after the dialog is already gone.
     */
    private void submitReport(final MainActivity activity, View v) {
        String reportDescription = descriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reportDescription)) {
            Toaster.showText("描述信息不能为空！");
            return;
        }
        reportDialog.dismiss();
        if (locationInfo != null) {
            activity.createPresenter().reportSafe(locationInfo, this, reportDescription, selectedAddress);
        } else {
            Toaster.showText("报平安失败，请稍候再试");
        }
    }

    /**
     * The cached header path is used only when its file exists and is non-empty. Otherwise the
     * avatar URL from the stored user info is loaded, with the default image as placeholder and
     * error image. With no URL, the default image is shown directly.
     */
    public void refreshAvatar() {
        String avatar = "";
        if (SessionStore.loadUserInfo() != null && SessionStore.loadUserInfo().getPersonalDetailInfo() != null) {
            avatar = SessionStore.loadUserInfo().getPersonalDetailInfo().getAvatarUrl();
        }
        String s = HomeCache.loadUserHeader();
        boolean onRemoteStorage = !TextUtils.isEmpty(s)
                && new File(s).exists()
                && new File(s).length() != 0;
        if (!onRemoteStorage) {
            if (TextUtils.isEmpty(avatar)) {
                avatarView.setImageResource(R.mipmap.ic_default_avatar);
            } else {
                ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                        .load(avatar)
                        .placeholder(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar)
                        .centerCrop()
                        .thumbnail(0.3f)
                        .into(avatarView);
            }

        } else {
            avatarView.setImageBitmap(BitmapFactory.decodeFile(s));
        }
    }

    /**
     * The indices map to tabs as 0 home, 1 appoint, 2 discovery and 3 my; any other value leaves
     * all four unselected.
     */
    private void updateNavigator(int id) {
        findView(R.id.layout_navigator_home).setSelected(id == 0);
        findView(R.id.layout_navigator_appoint).setSelected(id == 1);
        findView(R.id.layout_navigator_discovery).setSelected(id == 2);
        findView(R.id.layout_navigator_my).setSelected(id == 3);
    }

    /**
     * Lets outside code jump to the discovery tab without logging the event that the tab button
     * logs.
     */
    public void showDiscovery() {
        updateNavigator(2);
        switchFragment(AppContext.class);
    }

    /**
     * Fragments are tagged with their class name, so an existing instance is found and shown again
     * rather than recreated; a missing one is instantiated and added to layout_content. All other
     * listed tabs are hidden in the same transaction, so only the chosen tab is visible after
     * commit.
     */
    private void switchFragment(Class<? extends Fragment> clazz) {
        String className = clazz.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(className);
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), clazz.getName());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.layout_content, fragment, className);
        }
        //hide other fragments.
        for (Class fragmentClass : fragmentClasses) {
            if (fragmentClass != clazz) {
                Fragment theFragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
                if (theFragment != null) {
                    transaction.hide(theFragment);
                }
            }
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_main;
    }

    public void onVisibleChanged(boolean visibleChanged) {
    }

    /**
     * Same as the appoint tab click, but without logging event 108.
     */
    public void showAppoint() {
        updateNavigator(1);
        switchFragment(MyAppointFragment.class);
    }

}
