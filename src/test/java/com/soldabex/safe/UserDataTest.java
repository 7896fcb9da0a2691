package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.module.user.presenter.UserDataActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;

/** The launcher side's profile editor: a picked photo is compressed, uploaded, set as the portrait and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserDataTest {

    @Test
    public void pickedPhotoIsUploadedAsThePortraitAndShown() throws Exception {
        StubServer.start();
        // The app's io/main hops run in line, so the compress-upload-save chain has finished when the result is handed in.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        StubServer.store().addToken("tk-data");
        StubServer.store().put("eversunshine-desktop/children/one", JsonParser.parseString(
                "{\"id\":42,\"nickName\":\"Lu\",\"parent\":{\"id\":7}}"));
        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-data\",\"children\":{\"id\":42,"
                + "\"nickName\":\"Lu\",\"token\":\"tk-data\",\"parent\":{\"id\":7}}}", LoginResult.class));
        UserDataActivity activity = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        assertEquals("Lu", ((TextView) activity.findViewById(R.id.my_nick)).getText().toString());

        activity.findViewById(R.id.header_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File cut = File.createTempFile("cut", ".png");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cut.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        shadowOf(Looper.getMainLooper()).idle();

        String portrait = StubServer.store().get("eversunshine-desktop/children/one").getAsJsonObject().get("portrait").getAsString();
        assertTrue(StubServer.store().file(Long.parseLong(portrait)).length > 0);
        assertEquals(portrait, LoginManager.getInstance().getAvatarId());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.my_material_img_header)).getDrawable()).getBitmap();
        int pixel = shown.getPixel(100, 100); // the red photo, after its JPEG compression
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
