package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each BaseOptions apply method delegates to a typed method, which calls super's apply method and
 * casts the result. The typed methods must call super, not this: calling this would loop back into
 * the override and recurse without end. The casts assume the base returns a GlideRequestOptions
 * instance.
 */
public final class GlideRequestOptions extends BaseOptions implements Cloneable {

    @Override
    public BaseOptions applySizeMultiplier(float f) {
        return this.sizeMultiplier(f);
    }

    @Override
    public BaseOptions applyOverrideSize(int i, int i1) {
        return this.overrideSize(i, i1);
    }

    @Override
    public BaseOptions applyTransform(Transformation transformation) {
        return this.transform(transformation);
    }

    @Override
    public BaseOptions applyOption(OptionKey option, Object o) {
        return this.setOption(option, o);
    }

    @Override
    public BaseOptions applyBitmapTransform(BitmapTransform transformation) {
        return this.bitmapTransform(transformation);
    }

    @Override
    public BaseOptions applyDiskCacheStrategy(CacheStrategy strategy) {
        return this.diskCacheStrategy(strategy);
    }

    @Override
    public BaseOptions applyOptionsFrom(BaseOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public BaseOptions applyPriority(Priority priority) {
        return this.priority(priority);
    }

    @Override
    public BaseOptions applyDownsample(DownsampleStrategy strategy) {
        return this.downsample(strategy);
    }

    @Override
    public BaseOptions applyResourceClass(Class c) {
        return this.resourceClass(c);
    }

    @Override
    public BaseOptions applyError(int i) {
        return this.error(i);
    }

    @Override
    public BaseOptions applyOnlyRetrieveFromCache(boolean z) {
        return this.onlyRetrieveFromCache(z);
    }

    /**
     * Returns a copy made through super.copy() rather than Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.cloneOptions();
    }

    @Override
    public BaseOptions applyPlaceholder(int i) {
        return this.placeholder(i);
    }

    @Override
    public BaseOptions applySkipMemoryCache(boolean z) {
        return this.skipMemoryCache(z);
    }

    @Override
    public BaseOptions applyDontTransform() {
        return this.dontTransform();
    }

    @Override
    public BaseOptions applyDontAnimate() {
        return this.dontAnimate();
    }

    @Override
    public BaseOptions applyCircleCrop() {
        return this.circleCrop();
    }

    @Override
    public BaseOptions applyCenterInside() {
        return this.centerInside();
    }

    @Override
    public BaseOptions applyFitCenter() {
        return this.fitCenter();
    }

    @Override
    public BaseOptions applyCenterCrop() {
        return this.centerCrop();
    }

    /**
     * Goes through cloneOptions to super.copy(), so the override does not call itself.
     */
    @Override
    public BaseOptions copy() {
        return this.cloneOptions();
    }

    public final GlideRequestOptions sizeMultiplier(float f) {
        return (GlideRequestOptions) super.applySizeMultiplier(f);
    }

    public final GlideRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestOptions) super.applySkipMemoryCache(z);
    }

    public final GlideRequestOptions diskCacheStrategy(CacheStrategy strategy) {
        return (GlideRequestOptions) super.applyDiskCacheStrategy(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.applyPriority(priority);
    }

    public final GlideRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.applyPlaceholder(i);
    }

    public final GlideRequestOptions error(int i) {
        return (GlideRequestOptions) super.applyError(i);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean z) {
        return (GlideRequestOptions) super.applyOnlyRetrieveFromCache(z);
    }

    public final GlideRequestOptions overrideSize(int i, int i1) {
        return (GlideRequestOptions) super.applyOverrideSize(i, i1);
    }

    public final GlideRequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.applyTransform(transformation);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.copy();
    }

    /**
     * The generic signature ties the value's type to the option key's type.
     */
    public final <T> GlideRequestOptions setOption(OptionKey<T> option, T o) {
        return (GlideRequestOptions) super.applyOption(option, o);
    }

    public final GlideRequestOptions resourceClass(Class<?> c) {
        return (GlideRequestOptions) super.applyResourceClass(c);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.applyDownsample(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.applyCenterCrop();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.applyCenterInside();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.applyFitCenter();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.applyCircleCrop();
    }

    /**
     * Narrows the base's transform parameter to Bitmap transforms.
     */
    public final GlideRequestOptions bitmapTransform(BitmapTransform<Bitmap> transformation) {
        return (GlideRequestOptions) super.applyBitmapTransform(transformation);
    }

    /**
     * Merges another options object into this one, which lets plain BaseOptions be converted into
     * this type.
     */
    public final GlideRequestOptions applyOptions(BaseOptions options) {
        return (GlideRequestOptions) super.applyOptionsFrom(options);
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.applyDontAnimate();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.applyDontTransform();
    }

}
