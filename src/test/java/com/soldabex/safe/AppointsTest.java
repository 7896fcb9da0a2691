package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.module.sunappoint.presenter.AddAppointActivity;
import com.soldabex.safe.module.sunappoint.presenter.AppointListItemDetailActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppointListAdapter;
import unnamed.GsonProvider;
import unnamed.MyAppointDataBinder;
import unnamed.MyAppointView;

/**
 * Appoints: the tab pages 30 at a time from the row count; the detail refuses a blank comment, sends
 * a typed one and lists it once the refresh event comes; a new appoint goes out with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointsTest {

    private static final String APPOINTS = "eversunshine-promise/appoint/base";
    private static final String COMMENTS = "eversunshine-promise/appoint/comment";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The list view's outcomes, recorded instead of drawn. */
    static class RecordingView extends MyAppointView {
        final List<String> shown = new ArrayList<>();
        int answers;

        @Override
        public void showAppoints(List<AppointInfo> appoints) {
            shown.clear();
            appendAppoints(appoints);
        }

        @Override
        public void appendAppoints(List<AppointInfo> appoints) {
            for (AppointInfo info : appoints) {
                shown.add(info.getContent());
            }
            answers++;
        }

        @Override
        public void showEmpty() {
            answers++;
        }

        @Override
        public void finishLoadMore() {
            answers++;
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    @Test
    public void refreshShowsThirtyAndLoadMoreContinuesFromTheRowCount() throws Exception {
        ServerWait.bind();
        for (int i = 1; i <= 35; i++) {
            JsonObject appoint = new JsonObject();
            appoint.addProperty("content", "appoint " + i);
            appoint.addProperty("type", "VERBAL_APPOINT");
            StubServer.store().add(APPOINTS, appoint);
        }
        MyAppointDataBinder binder = new MyAppointDataBinder();
        RecordingView view = new RecordingView();

        binder.loadAppoints(view, true);
        ServerWait.until(() -> view.answers == 1);
        assertEquals(30, view.shown.size());
        assertEquals("appoint 30", view.shown.get(29));

        binder.loadAppoints(view, false);
        ServerWait.until(() -> view.answers == 2);
        assertEquals(35, view.shown.size());
        assertEquals("appoint 31", view.shown.get(30));
        assertEquals("appoint 35", view.shown.get(34));

        // A refresh starts again from the first page.
        binder.loadAppoints(view, true);
        ServerWait.until(() -> view.answers == 3);
        assertEquals(30, view.shown.size());
        assertEquals("appoint 1", view.shown.get(0));
    }

    @Test
    public void detailRefusesABlankCommentAndListsASentOneAfterTheRefreshEvent() throws Exception {
        ServerWait.bind();
        JsonObject json = new JsonObject();
        json.addProperty("id", 4242);
        json.addProperty("content", "tidy the room");
        json.addProperty("type", "TIME_LENGTH_APPOINT");
        json.addProperty("rewardLongness", 15);
        json.addProperty("insertTime", System.currentTimeMillis());
        AppointInfo info = GsonProvider.get().fromJson(json, AppointInfo.class);
        Intent intent = new Intent().putExtra("extra_appointitem_baseinfo", info);
        ActivityController<AppointListItemDetailActivity> controller =
                Robolectric.buildActivity(AppointListItemDetailActivity.class, intent).setup();
        AppointListItemDetailActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The type's reward rule: a time-length appoint shows its added minutes.
        TextView addTime = activity.findViewById(R.id.add_time);
        assertEquals(View.VISIBLE, addTime.getVisibility());
        assertEquals("+15分钟", addTime.getText().toString());

        View send = activity.findViewById(R.id.comment_send_textview);
        EditText edit = activity.findViewById(R.id.comment_edittext);
        edit.setText("   ");
        send.performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StubServer.store().list(COMMENTS).size());

        edit.setText("well done");
        send.performClick();
        RecyclerView comments = activity.findViewById(R.id.appointcomments_recycler);
        ServerWait.until(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals(1, StubServer.store().list(COMMENTS).size());
        assertEquals("", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_layout).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aNewAppointWithAPictureIsPostedListedAndOpensWithIt() throws Exception {
        ServerWait.bind();
        StubServer.store().clear(APPOINTS);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddAppointActivity add = Robolectric.buildActivity(AddAppointActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_appoint_content)).setText("read a book");
        RecyclerView grid = add.findViewById(R.id.picture_recycler);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File file = new File(app.getCacheDir(), "pic.jpg");
        Files.write(file.toPath(), "picture-bytes".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setPictureType("image/jpeg");
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(media)));
        // The expiry field opens its date picker, though the app's range ends before today.
        add.findViewById(R.id.layout_out_of_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        add.findViewById(R.id.btn_submit_appoint).performClick();
        ServerWait.until(add::isFinishing);

        // Posted with the uploaded picture's id, which the file server gives back.
        AppointInfo posted = null;
        for (JsonElement item : StubServer.store().list(APPOINTS)) {
            AppointInfo info = GsonProvider.get().fromJson(item, AppointInfo.class);
            posted = "read a book".equals(info.getContent()) ? info : posted;
        }
        assertEquals("TIME_LENGTH_APPOINT", posted.getType());
        assertEquals("picture-bytes", new String(StubServer.store().file(Long.parseLong(posted.getAppointPictures())),
                StandardCharsets.UTF_8));

        // The tab's list shows it, and its row opens the detail with the picture.
        RecordingView view = new RecordingView();
        new MyAppointDataBinder().loadAppoints(view, true);
        ServerWait.until(() -> view.answers == 1);
        assertTrue(view.shown.contains("read a book"));
        AppointListAdapter adapter = new AppointListAdapter(add);
        adapter.setAppoints(List.of(posted));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.appoint_layout).performClick();
        Intent detail = shadowOf(add).getNextStartedActivity();
        AppointListItemDetailActivity shown = Robolectric.buildActivity(AppointListItemDetailActivity.class, detail).setup().get();
        RecyclerView pictures = shown.findViewById(R.id.appointpics_recycler);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
