package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soldabex.safe.api.appoint.model.ChildInfo;
import com.soldabex.safe.common.utils.ImageCompressUtils;
import com.soldabex.safe.module.perception.presenter.FeedbackActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AvatarUploadManager;
import unnamed.ConfigProvider;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.MinePage;
import unnamed.MinePresenter;
import unnamed.SessionStore;

/** Mine tab and profile: reload from the server, field edits, avatar size limit, feedback checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineProfileTest {

    private static final String CHILD = "eversunshine-desktop/children/one";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The app's io/main hops run in line, so each request has finished when its call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        StubServer.store().addToken("tk-mine");
        ConfigProvider.addHeader("token", "tk-mine");
        StubServer.store().put(CHILD, JsonParser.parseString(
                "{\"id\":42,\"nickName\":\"Lu\",\"phoneNo\":\"13800000000\",\"gender\":1,\"parent\":{\"id\":7}}"));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static List<String> listen(String key) {
        List<String> seen = new ArrayList<>();
        EventBus.getInstance().register(new EventSubscriber() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public void onEvent(Event event) {
                seen.add(key);
            }
        });
        return seen;
    }

    @Test
    public void profileReloadStoresTheChildAndShowsNickAndPhone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MinePage page = new MinePage();
        page.attachContext(activity);
        page.createView(activity.getLayoutInflater());
        page.initView();

        new MinePresenter().loadUserInfo(page);

        ChildInfo stored = SessionStore.loadChildrenInfo();
        assertNotNull(stored);
        assertEquals(42L, stored.getId());
        assertEquals("Lu", stored.getNickName());
        assertEquals("Lu", ((TextView) page.findView(R.id.tv_user_nick)).getText().toString());
        assertEquals("13800000000", ((TextView) page.findView(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void nickEditGoesToTheServerAndPostsTheChildEventWhileSexEditDoesNot() {
        // Results wait on the main looper, as on a device: the editor holds its save until idle().
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        SessionStore.saveChildrenInfo(StubServer.store().get(CHILD).toString());
        List<String> events = listen("event_children_info");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView nickView = new TextView(activity);
        AvatarUploadManager editor = new AvatarUploadManager();

        ChildInfo child = SessionStore.loadChildrenInfo();
        child.setNickName("Mo");
        editor.saveChildInfo(child, nickView, "Mo", 5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mo", nickView.getText().toString());
        assertEquals("Mo", StubServer.store().get(CHILD).getAsJsonObject().get("nickName").getAsString());
        assertEquals("Mo", SessionStore.loadChildrenInfo().getNickName());
        assertEquals(1, events.size());

        TextView sexView = new TextView(activity);
        child.setGender(0);
        editor.saveChildInfo(child, sexView, "女", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", StubServer.store().get(CHILD).getAsJsonObject().get("gender").getAsString());
        assertEquals("女", sexView.getText().toString());
        assertEquals(1, events.size());
    }

    @Test
    public void avatarIsCompressedToAtMost128Kb() throws Exception {
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 800; x++) {
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File src = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(src.length() > 128 * 1024);
        File dest = new File(src.getParentFile(), "avatar-small-" + System.nanoTime() + ".jpg");

        ImageCompressUtils.compress(src, dest, 128L * 1024);

        assertTrue(dest.length() > 0);
        assertTrue("compressed to " + dest.length(), dest.length() <= 128 * 1024);
        assertNotNull(BitmapFactory.decodeFile(dest.getAbsolutePath()));
    }

    @Test
    public void feedbackNeedsQuestionAndEmailThenReachesTheServer() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText question = activity.findViewById(R.id.et_feedback_question);
        EditText email = activity.findViewById(R.id.et_feedback_email);
        int before = StubServer.store().list("eversunshine-desktop/feed/back").size();

        email.setText("mum@example.org");
        activity.findViewById(R.id.mine_feedback_submit).performClick();
        assertEquals(activity.getString(R.string.setting_feedback_question_hint), ShadowToast.getTextOfLatestToast());

        question.setText("The clock is wrong");
        email.setText("  ");
        Thread.sleep(600); // the submit button drops a click within 500 ms of the last one
        activity.findViewById(R.id.mine_feedback_submit).performClick();
        assertEquals(activity.getString(R.string.setting_feedback_relative_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().list("eversunshine-desktop/feed/back").size());

        email.setText("mum@example.org");
        Thread.sleep(600);
        activity.findViewById(R.id.mine_feedback_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, StubServer.store().list("eversunshine-desktop/feed/back").size());
        String sent = StubServer.store().list("eversunshine-desktop/feed/back").get(before).toString();
        assertTrue(sent, sent.contains("The clock is wrong") && sent.contains("mum@example.org"));
        assertFalse(ShadowToast.getTextOfLatestToast() == null);
    }
}
