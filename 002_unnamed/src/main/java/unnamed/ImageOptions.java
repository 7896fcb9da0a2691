/*
 * Glide RequestOptions subclass whose overrides call the inherited setter and cast the result back
 * to ImageOptions, so option calls can be chained without losing this type. The casts hold only
 * while the inherited methods return an ImageOptions, such as this object itself. RequestBuilder2
 * relies on this class to keep its options typed as ImageOptions.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions implements Cloneable {
    /**
     * Glide accepts a multiplier only from 0 to 1. With 0.5, a 200 by 100 target loads at 100 by
     * 50.
     */
    public final ImageOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final ImageOptions useAnimationPool(boolean useAnimationPool) {
        return (ImageOptions) super.useAnimationPool(useAnimationPool);
    }

    public final ImageOptions transform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    public final ImageOptions priority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    public final ImageOptions override(int width) {
        return (ImageOptions) super.override(width);
    }

    public final ImageOptions timeout(int timeout) {
        return (ImageOptions) super.timeout(timeout);
    }

    /**
     * true applies dontAnimate, while false returns this unchanged, so it never reverses an
     * earlier dontAnimate.
     */
    public final ImageOptions disableAnimation(boolean dontAnimate) {
        return dontAnimate ? dontAnimate() : this;
    }

    /**
     * This overload and override(int) call different inherited methods.
     */
    public final ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }


    public final ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Returns super.clone() under the same cast. Cloneable is declared on this class.
     */
    @Override
    public final ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    /**
     * The compiler ties the value's type to the Option's type parameter.
     */
    public final <T> ImageOptions set(Option<T> option,
                                              T value) {
        return (ImageOptions) super.set(option, value);
    }

    public final ImageOptions decode(Class<?> resourceClass) {
        return (ImageOptions) super.decode(resourceClass);
    }

    public final ImageOptions downsample(DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    public final ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    public final ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    public final ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
    }

    public final ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    /**
     * Makes the same inherited call as transform(Transformation), under a second name.
     */
    public final ImageOptions transformBitmap(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    /**
     * Accepts any RequestOptions, not only ImageOptions.
     */
    public final ImageOptions apply(RequestOptions other) {
        // Settings that other holds are applied onto this object, and the result is cast back.
        return (ImageOptions) super.apply(other);
    }

    public final ImageOptions optionalCenterCrop() {
        return (ImageOptions) super.optionalCenterCrop();
    }

    public final ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }
}
