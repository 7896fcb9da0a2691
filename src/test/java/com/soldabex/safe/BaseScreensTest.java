package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import com.soldabex.safe.base.BaseActivity;

import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import unnamed.EmptyDataBinder;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.SkinViewDelegate;
import unnamed.ThemeManager;
import unnamed.ViewDelegate;

/** The activity bases (Java and Kotlin) build their view delegate (through the skin engine) and presenter, and route permission answers. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class EmptyPage extends SkinViewDelegate {
        @Override
        protected int getLayoutId() {
            return R.layout.common_layout_empty_view;
        }
    }

    public static class EmptyPageActivity extends BaseActivity3<EmptyPage, EmptyDataBinder> {
        int eventsBound;

        @Override
        public EmptyDataBinder providePresenter() {
            return new EmptyDataBinder();
        }

        @Override
        public Class<EmptyPage> getViewClass() {
            return EmptyPage.class;
        }

        @Override
        public void bindEvents() {
            eventsBound++;
        }
    }

    public static class PageModel implements BaseViewModel<EmptyPage, Object> {
        ViewDelegate boundView;
        boolean started;

        @Override
        public void bindView(ViewDelegate view) {
            boundView = view;
        }

        @Override
        public void init() {
            started = boundView != null;
        }
    }

    public static class KotlinBasePageActivity extends BaseActivity<EmptyPage, PageModel> {
    }

    @Before
    public void initSkin() {
        ThemeManager.init(RuntimeEnvironment.getApplication(), "com.soldabex.safe", "AppTheme");
    }

    @Test
    public void activityShowsItsDelegateAndBindsPresenter() {
        EmptyPageActivity activity = Robolectric.buildActivity(EmptyPageActivity.class).setup().get();

        assertNotNull(activity.viewDelegate);
        assertNotNull(activity.presenter);
        assertEquals(1, activity.eventsBound);
        TextView text = activity.findViewById(R.id.text_view);
        assertNotNull(text);
        assertSame(text, activity.viewDelegate.findView(R.id.text_view));
    }

    @Test
    public void permissionAnswerReachesTheCallback() {
        final List<String> heard = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                heard.add("granted");
            }

            @Override
            public void onDenied() {
                heard.add("denied");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};

        EmptyPageActivity refused = Robolectric.buildActivity(EmptyPageActivity.class).setup().get();
        refused.requestPermissions(null, camera, callback);
        assertTrue(heard.isEmpty());
        refused.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_DENIED});

        EmptyPageActivity allowed = Robolectric.buildActivity(EmptyPageActivity.class).setup().get();
        allowed.requestPermissions(null, camera, callback);
        allowed.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        // Already held: answered at once, without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        allowed.checkPermissions(null, camera, callback);

        assertEquals("[denied, granted, granted]", heard.toString());
    }

    @Test
    public void kotlinBaseBuildsViewAndModelFromTypeArgumentsAndMapsPermissionAnswers() {
        KotlinBasePageActivity activity = Robolectric.buildActivity(KotlinBasePageActivity.class).setup().get();

        TextView text = activity.findViewById(R.id.text_view);
        assertNotNull(text);
        assertSame(text, activity.getView().findView(R.id.text_view));
        assertSame(activity.getView(), activity.getViewModel().boundView);
        assertTrue(activity.getViewModel().started);

        final List<String> heard = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                heard.add("granted");
            }

            @Override
            public void onDenied() {
                heard.add("denied");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        activity.requestPermissions("", camera, callback);
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // A second request on the same screen would meet the first one still open: a fresh screen asks.
        KotlinBasePageActivity allowed = Robolectric.buildActivity(KotlinBasePageActivity.class).setup().get();
        allowed.requestPermissions("", camera, callback);
        allowed.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, camera, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("[denied, granted]", heard.toString());
    }
}
