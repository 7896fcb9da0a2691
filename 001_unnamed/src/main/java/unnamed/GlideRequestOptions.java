/*
 * A subclass of Glide's RequestOptions whose setters return GlideRequestOptions, so chains keep
 * the subclass type. GlideRequestManager and GlideRequestBuilder2 convert plain options into it
 * through applyOptions. The overrides of override, set, apply, decode and clone redirect to typed
 * methods, and each other method is a final typed wrapper over the matching super call.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each RequestOptions override delegates to a typed method, which calls super's apply method and
 * casts the result. The typed methods must call super, not this: calling this would loop back into
 * the override and recurse without end. The casts assume the base returns a GlideRequestOptions
 * instance.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * A caller holding the base type still lands in overrideSize, which passes both sizes to
     * super.override unchanged.
     */
    @Override
    public RequestOptions override(int i, int i1) {
        return this.overrideSize(i, i1);
    }

    @Override
    public RequestOptions set(Option option, Object o) {
        return this.setOption(option, o);
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public RequestOptions decode(Class c) {
        return this.resourceClass(c);
    }

    /**
     * Goes through cloneOptions to super.clone(), so the override does not call itself.
     */
    @Override
    public GlideRequestOptions clone() {
        return this.cloneOptions();
    }

    /**
     * Like each wrapper below, the cast holds only if the base returns this object or a copy of
     * this class.
     */
    public final GlideRequestOptions sizeMultiplier(float f) {
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    public final GlideRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestOptions) super.skipMemoryCache(z);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    public final GlideRequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean z) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(z);
    }

    /**
     * Calls super.override; calling this.override would bounce back through the override above
     * forever.
     */
    public final GlideRequestOptions overrideSize(int i, int i1) {
        return (GlideRequestOptions) super.override(i, i1);
    }

    /**
     * transform and transformBitmap both call super.transform with the same argument and have the
     * same effect.
     */
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * The type parameter ties the value's type to the option's type for callers who use this
     * method directly.
     */
    public final <T> GlideRequestOptions setOption(Option<T> option, T o) {
        return (GlideRequestOptions) super.set(option, o);
    }

    /**
     * Backs the decode override by passing the class straight to super.decode.
     */
    public final GlideRequestOptions resourceClass(Class<?> c) {
        return (GlideRequestOptions) super.decode(c);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions transformBitmap(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Merges another options object into this one, which lets plain RequestOptions be converted into
     * this type.
     */
    public final GlideRequestOptions applyOptions(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

}
