package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each method calls an inherited method and casts the result back, so chained calls keep the
 * ImageOptions type. The cast throws ClassCastException unless the inherited call returns an
 * ImageOptions.
 */
public final class ImageOptions extends art implements Cloneable {
    public final ImageOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.b(sizeMultiplier);
    }

    public final ImageOptions useAnimationPool(boolean useAnimationPool) {
        return (ImageOptions) super.d(useAnimationPool);
    }

    public final ImageOptions transform(alv transformation) {
        return (ImageOptions) super.b(transformation);
    }

    public final ImageOptions priority(Priority priority) {
        return (ImageOptions) super.b(priority);
    }

    public final ImageOptions override(int width) {
        return (ImageOptions) super.d(width);
    }

    public final ImageOptions timeout(int timeout) {
        return (ImageOptions) super.c(timeout);
    }

    public final ImageOptions disableAnimation(boolean dontAnimate) {
        return (ImageOptions) super.c(dontAnimate);
    }

    /**
     * This overload and override(int) call different inherited methods, b and d.
     */
    public final ImageOptions override(int width, int height) {
        return (ImageOptions) super.b(width, height);
    }


    public final ImageOptions diskCacheStrategy(akp strategy) {
        return (ImageOptions) super.b(strategy);
    }

    /**
     * Returns super.n() under the same cast. Cloneable is declared on this class.
     */
    @Override
    public final ImageOptions clone() {
        return (ImageOptions) super.n();
    }

    public final <T> ImageOptions set(akq<T> option,
                                              T value) {
        return (ImageOptions) super.b(option, value);
    }

    public final ImageOptions decode(Class<?> resourceClass) {
        return (ImageOptions) super.b(resourceClass);
    }

    public final ImageOptions downsample(DownsampleStrategy strategy) {
        return (ImageOptions) super.b(strategy);
    }

    public final ImageOptions getToken2() {
        return (ImageOptions) super.m();
    }

    public final ImageOptions getChildId2() {
        return (ImageOptions) super.l();
    }

    public final ImageOptions getUserModel() {
        return (ImageOptions) super.k();
    }

    public final ImageOptions circleCrop() {
        return (ImageOptions) super.j();
    }

    public final ImageOptions transformBitmap(aku<Bitmap> transformation) {
        return (ImageOptions) super.b(transformation);
    }

    /**
     * Accepts any art options, not only ImageOptions.
     */
    public final ImageOptions apply(art other) {
        return (ImageOptions) super.b(other);
    }

    public final ImageOptions optionalCenterCrop() {
        return (ImageOptions) super.i();
    }

    public final ImageOptions optionalFitCenter() {
        return (ImageOptions) super.h();
    }
}
