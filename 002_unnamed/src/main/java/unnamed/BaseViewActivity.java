/*
 * Activity base that pairs a presenter with a view delegate. The presenter comes from
 * providePresenter at construction, and again after state restore if it is still null. onCreate
 * creates the delegate class by reflection, attaches this activity and shows the view the delegate
 * builds. onDestroy undoes both. Permission requests go through PermissionHelper, and the caller's
 * callback is kept in a field until the system result arrives.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.Constructor;

public abstract class BaseViewActivity<T extends BaseViewDelegate,D extends BaseViewModel> extends AppCompatActivity {

    public T viewDelegate;

    public D presenter;

    private PermissionCallback permissionCallback;

    {
        // Runs before subclass constructors and field initializers, so providePresenter must not
        // depend on them.
        presenter = providePresenter();
    }

    /**
     * Builds the view delegate named by getViewClass, shows its view, then calls initViews and
     * bindEvents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<T> viewClass = getViewClass();
            if (viewClass != null) {
                // getDeclaredConstructor with setAccessible lets the delegate class keep a private
                // no-argument constructor. A class without one fails here, and the activity
                // crashes with the wrapped exception.
                Constructor<T> constructor = viewClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                viewDelegate = constructor.newInstance();
                viewDelegate.attachContext(this);
                setContentView(viewDelegate.createView(getLayoutInflater()));
            }
        } catch (Exception e) {
            throw new RuntimeException("onCreate view delegate error!", e);
        }
        // These run even when getViewClass returns null and no delegate exists.
        initViews();
        bindEvents();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter == null){
            presenter = providePresenter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.attachContext(null);
            viewDelegate.clearViewCache();
        }
        presenter = null;
    }

    public abstract D providePresenter();

    /**
     * The view delegate class; null shows no delegate.
     */
    public Class<T> getViewClass() {
        return null;
    }

    public void initViews() {
    }

    public void bindEvents() {
    }

    /**
     * Asks for the permissions not yet held; callback hears onGranted at once when all are held.
     */
    public void checkPermissions(String tips, String[] permissions, PermissionCallback callback) {
        requestPermissions(tips, permissions, callback);
    }

    public void requestPermissions(String tips, String[] permissions, final PermissionCallback callback) {
        // When every permission is already held, the callback is answered at once and is not
        // stored in permissionCallback.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        permissionCallback = callback;
        // The runnable handed to PermissionHelper.request is the path that reports onDenied. Other
        // outcomes reach the stored callback through onRequestPermissionsResult.
        PermissionHelper.request(this, tips, permissions, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onResult(requestCode, permissions, grantResults, permissionCallback);
    }
}
