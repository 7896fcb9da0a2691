/*
 * Activity base that keeps a skin observer registered from onCreate to onDestroy and takes its
 * layouts from the skin proxy. After every setContentView it applies the status-bar drawable from
 * the current skin. Its providePresenter returns null, so the presenter set in BaseViewActivity's
 * initializer starts out null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseActivity3<T extends BaseViewDelegate,D extends BaseViewModel> extends BaseViewActivity<T, D> {

    private SkinListener skinListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinListener = new SkinListener() {
        };
        ThemeManager.registerObserver(skinListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.unregisterObserver(skinListener);
        skinListener = null;
    }

    @Override
    public void setContentView(int layoutResID) {

        // A layout id is not inflated directly. The skin proxy supplies the view for that id, the
        // view is wrapped in a full-size FrameLayout, and the call goes through
        // setContentView(View) so the status bar is applied.
        FrameLayout decor = new FrameLayout(this);
        decor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(AppContextHolder.getInstance().getSkin().findViewById(layoutResID));
        setContentView(decor);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBar();
    }

    protected void applyStatusBar() {
        // Any failure while looking up or applying the drawable is ignored, and the status bar
        // stays as it was.
        try {
            setStatusBarDrawable(AppContextHolder.getInstance().getSkin().getDrawable("common_status_bar_drawable"));
        } catch (Exception e) {
        }
    }

    protected void setStatusBarDrawable(Drawable statusBar) {
        ScreenUtils.setStatusBarDrawable(getWindow(), statusBar);
    }

    @Override
    public D providePresenter() {
        return null;
    }
}
