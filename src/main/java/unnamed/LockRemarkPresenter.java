// The lock screen's presenter: shows the guardian's lock remark (fetched by LockApi) and gives the window flags.
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LockRemarkPresenter implements BaseViewModel {
    private Disposable request;

    /** Shows the stored remark at once, then the one the server holds; the guardian's phone is kept too. */
    public void bindRemark(final TextView remarkView) {
        remarkView.setText(LockPrefs.getRemark());
        if (request != null) {
            request.dispose();
        }
        request = ServiceFactory.createService(LockApi.class).getLockInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LockInfo info = response == null ? null : response.getBody();
                    if (info == null) {
                        return;
                    }
                    if (info.getLockRemark() != null) {
                        LockPrefs.setRemark(info.getLockRemark());
                        remarkView.setText(info.getLockRemark());
                    }
                    if (info.getChildren() != null && info.getChildren().getParent() != null
                            && !TextUtils.isEmpty(info.getChildren().getParent().getPhoneNo())) {
                        LockPrefs.setWarmPhone(info.getChildren().getParent().getPhoneNo());
                    }
                }, error -> Logger.error("LockRemarkPresenter", "lock info failed", error));
    }

    /** The lock window's system UI flags: full screen, no navigation, immersive. */
    public int getLayoutId() {
        return View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    /** Drops the pending remark request when the screen goes. */
    public View createContentView() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        return null;
    }
}
