/*
 * Shows a fixed-size dialog that describes an available app update and lets the user install it,
 * download it or dismiss it. loadUpdateInfo reads the update info from the intent on create and on
 * each new intent, finishing when the info is missing. Before the view shows the info,
 * loadUpdateInfo rewrites its force flag. The positive button installs a package that is already
 * downloaded, starts a download on Wi-Fi, opens a dialog helper on other connections, or shows a
 * toast when offline. The negative button closes the dialog, and the back key is ignored while the
 * stored info still demands a forced update.
 */
package com.soldabex.safe.module.update.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.utils.Network;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.FixedSizeActivity;
import unnamed.NetworkMonitor;
import unnamed.BaseViewModel;
import unnamed.ScreenUtils;
import unnamed.Toaster;
import unnamed.UpdateDialogHelper;
import unnamed.UpdateHelper;
import unnamed.UpdateView;

public class UpdateActivity extends FixedSizeActivity<UpdateView, BaseViewModel> {
    /**
     * Holds the info from the latest intent; loadUpdateInfo may lower its force flag, and the view
     * and onBackPressed read the lowered value.
     */
    public UpdateAppInfo updateInfo;

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_p) {
            // When this info's package is already downloaded, it is installed from the helper's
            // fixed package path instead of being fetched again.
            if (UpdateHelper.isDownloaded(updateInfo)) {
                UpdateHelper.install(new File(UpdateHelper.apkPath));
            } else {
                // There are two checks. Without a connection only a toast appears. If connected
                // but not on Wi-Fi, the dialog helper is shown instead of downloading.
                if (NetworkMonitor.isConnected()) {
                    if (Network.isWifiConnected(AppContextHolder.getInstance().getAppContext())) {
                        UpdateHelper.download(this, updateInfo);
                    } else {
                        UpdateDialogHelper.show(this, updateInfo);
                    }
                } else {
                    Toaster.showResourceWithMode(R.string.common_network_tips, 0);
                }
            }
        } else if (id == R.id.btn_n) {
            finish();
        }
    }

    @Override
    public int getDialogWidth() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogHeight() {
        // 85 percent of the screen height, truncated by integer division.
        return ScreenUtils.getScreenHeight() * 85 / 100;
    }

    public final void loadUpdateInfo(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        updateInfo = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (updateInfo == null) {
            finish();
            return;
        }

        // Forcing is kept only when it was requested and the update can still be finished, either
        // over the network or from a downloaded file. For example, a forced update with no network
        // and nothing downloaded becomes optional, so the back key works again.
        boolean noExit = updateInfo.isForceUpdate() && (Network.isNetworkAvailable(this)
                || UpdateHelper.isDownloaded(updateInfo));
        updateInfo.setForceUpdate(noExit);

        viewDelegate.showUpdateInfo(updateInfo);

        viewDelegate.bindClicks((v) -> handleClick(v), R.id.btn_p, R.id.btn_n);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only when info is present and still forced; with no info the default
        // handling runs.
        if (updateInfo == null || !updateInfo.isForceUpdate()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        loadUpdateInfo(getIntent());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUpdateInfo(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
