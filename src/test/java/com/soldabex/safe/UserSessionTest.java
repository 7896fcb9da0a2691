package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.soldabex.safe.ipc.IpcClient;
import com.soldabex.safe.ipc.IpcServer;
import com.soldabex.safe.ipc.UserModel;
import com.soldabex.safe.ipc.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigProvider;
import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;
import unnamed.UserEvents;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private final LoginManager user = LoginManager.getInstance();

    @Before
    public void loggedOut() {
        user.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A login result as the bind API returns it, saved the way the login screens save it. */
    private static LoginResult loginResult(String token, long childId) {
        return GsonProvider.get().fromJson("{\"token\":\"" + token + "\",\"children\":{\"id\":" + childId
                + ",\"nickName\":\"Ann\",\"token\":\"" + token + "\",\"parent\":{\"id\":7}}}", LoginResult.class);
    }

    @Test
    public void savedLoginLogsInAndSetsRequestHeaders() {
        assertFalse(user.isLogin());
        user.saveLoginModel(loginResult("tk-1", 42L));

        assertTrue(user.isLogin());
        assertEquals("Ann", user.getNickName());
        assertEquals("tk-1", ConfigProvider.get().getHeaders().get("token"));
        assertEquals("42", ConfigProvider.get().getHeaders().get("childrenId"));
    }

    @Test
    public void observersHearLoginAndLogout() {
        final List<String> heard = new ArrayList<>();
        user.addUserObserver(new UserEvents.UserListener() {
            @Override
            public void onLogin() {
                heard.add("login:" + user.isLogin());
            }

            @Override
            public void onLogout() {
                heard.add("logout:" + user.isLogin());
            }
        });
        user.saveLoginModel(loginResult("tk-2", 43L));
        user.logout();

        assertEquals(2, heard.size());
        assertEquals("login:true", heard.get(0));
        assertEquals("logout:false", heard.get(1));
    }

    @Test
    public void logoutClearsTheUser() {
        user.saveLoginModel(loginResult("tk-3", 44L));
        user.logout();

        assertFalse(user.isLogin());
        assertNull(user.getChildModel());
        assertEquals("", user.getToken2());
        assertEquals("", user.getNickName());
    }

    @Test
    public void userSetOnTheServerSideIsWhatTheClientSideGets() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserService.class),
                Robolectric.buildService(UserService.class, intent).create().get().onBind(intent));

        IpcServer.bind(app, api -> api.setUser(new UserModel("Bob", "tk-ipc", "55", 9L, 7L)));
        shadowOf(Looper.getMainLooper()).idle();
        final UserModel[] got = new UserModel[1];
        IpcClient.INSTANCE.bind(app, api -> got[0] = api.getUser());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Bob", got[0].getName());
        assertEquals("tk-ipc", got[0].getToken());
        assertEquals("55", got[0].getAvatar());
        assertEquals(9L, got[0].getChildId());
    }
}
