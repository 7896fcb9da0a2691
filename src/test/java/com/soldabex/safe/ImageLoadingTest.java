package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldabex.safe.ui.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GlideRequestsHelper;
import unnamed.ImageLoaders;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final int placeholder = context.getColor(android.R.color.holo_blue_dark);
    private final int error = context.getColor(android.R.color.holo_red_dark);

    private static int colorOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
    }

    private static RoundImageView avatar(Context context) {
        RoundImageView view = new RoundImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        return view;
    }

    /** Glide decodes on its own threads and answers on the main looper: idle it until the view shows the error. */
    private void awaitError(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && colorOf(view) != error; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(error, colorOf(view));
    }

    @Test
    public void badAvatarUrlShowsThePlaceholderThenTheErrorImage() throws Exception {
        RoundImageView home = avatar(context);
        ImageLoaders.with(context)
                .load("file:///no/such/avatar.png")
                .placeholder(android.R.color.holo_blue_dark)
                .error(android.R.color.holo_red_dark)
                .crossFade()
                .thumbnail(0.3f)
                .into(home);
        assertEquals(placeholder, colorOf(home));

        // The launcher part's screens reach the same loader through their own helper.
        RoundImageView settings = avatar(context);
        GlideRequestsHelper.getGlideRequests(context)
                .load("file:///no/such/avatar.png")
                .placeholder(android.R.color.holo_blue_dark)
                .error(android.R.color.holo_red_dark).dontAnimate()
                .thumbnail(0.3f)
                .into(settings);
        assertEquals(placeholder, colorOf(settings));

        awaitError(home);
        awaitError(settings);
    }

    @Test
    public void roundImageViewDrawsItsImageInACircle() {
        RoundImageView view = new RoundImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(96, 96));
    }
}
