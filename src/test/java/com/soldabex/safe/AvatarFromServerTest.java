package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.soldabex.safe.module.apprestrictions.ui.ToastActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;

/** Alone in its class: the screen needs the app's start wiring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarFromServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void theChildsAvatarHeldByTheServerReplacesThePlaceholder() throws Exception {
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        long avatarId = StubServer.store().addFile(png.toByteArray());
        StubServer.store().addToken("tk-avatar");
        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-avatar\",\"children\":{\"id\":5,"
                + "\"nickName\":\"Av\",\"portrait\":\"" + avatarId + "\",\"token\":\"tk-avatar\",\"parent\":{\"id\":7}}}",
                LoginResult.class));

        ToastActivity toast = Robolectric.buildActivity(ToastActivity.class).setup().get();
        for (int i = 0; i < 100 && !(toast.avatarView.getDrawable() instanceof BitmapDrawable
                && isRed((BitmapDrawable) toast.avatarView.getDrawable())); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(toast.avatarView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) toast.avatarView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private static boolean isRed(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        return bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
    }
}
