package unnamed;

import android.content.Context;

/**
 * Uses the same delegation as GlideRequestOptions: the overrides call the typed methods, and those
 * call super and cast to this builder type.
 */
public class GlideRequestBuilder2<TranscodeType> extends BaseRequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public BaseRequestBuilder applyThumbnailMultiplier(float f) {
        return thumbnailMultiplier(f);
    }

    @Override
    public BaseRequestBuilder applyTransitionOptions(TransitionOptions options) {
        return transitionOptions(options);
    }

    @Override
    public BaseRequestBuilder applyBaseOptions(BaseOptions options) {
        return applyRequestOptions(options);
    }

    @Override
    public BaseRequestBuilder applyLoad(Object o) {
        return load(o);
    }

    @Override
    public BaseRequestBuilder applyLoadString(String s) {
        return loadString(s);
    }

    @Override
    public BaseRequestBuilder applyCrossFade() {
        return crossFade();
    }

    @Override
    public BaseRequestBuilder applyThumbnail(RequestListener listener) {
        return thumbnail(listener);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return crossFade();
    }

    @Override
    public BaseRequestBuilder applyListener(RequestListener listener) {
        return addListener(listener);
    }

    /**
     * If the current options are already GlideRequestOptions, they are extended. Otherwise they
     * are first copied into a new GlideRequestOptions so the typed methods are available. The
     * result replaces requestOptions.
     */
    public GlideRequestBuilder2<TranscodeType> placeholder(int i) {
        if (getCurrentOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getCurrentOptions()).placeholder(i);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).placeholder(i);
        }
        return this;
    }

    public GlideRequestBuilder2<TranscodeType> error(int i) {
        if (getCurrentOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getCurrentOptions()).error(i);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).error(i);
        }
        return this;
    }

    /**
     * Sets fitCenter on the options, converting them first in the same way as placeholder.
     */
    public GlideRequestBuilder2<TranscodeType> dontTransition() {
        if (getCurrentOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getCurrentOptions()).fitCenter();
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).fitCenter();
        }
        return this;
    }

    public GlideRequestBuilder2<TranscodeType> applyRequestOptions(BaseOptions options) {
        return (GlideRequestBuilder2) super.applyBaseOptions(options);
    }

    public GlideRequestBuilder2<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder2) super.applyTransitionOptions(options);
    }

    public GlideRequestBuilder2<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder2) super.applyListener(listener);
    }

    public GlideRequestBuilder2<TranscodeType> thumbnail(
            RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder2) super.applyThumbnail(listener);
    }

    public GlideRequestBuilder2<TranscodeType> thumbnailMultiplier(float f) {
        return (GlideRequestBuilder2) super.applyThumbnailMultiplier(f);
    }

    public GlideRequestBuilder2<TranscodeType> load(Object o) {
        return (GlideRequestBuilder2) super.applyLoad(o);
    }

    public GlideRequestBuilder2<TranscodeType> loadString(String s) {
        return (GlideRequestBuilder2) super.applyLoadString(s);
    }

    public GlideRequestBuilder2<TranscodeType> crossFade() {
        return (GlideRequestBuilder2) super.applyCrossFade();
    }

    /**
     * Package-private. GlideRequestManager.as creates the instances.
     */
    GlideRequestBuilder2(ImageLoader glide, BaseRequestManager requestManager,
                         Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
