/*
 * Extends Glide's RequestBuilder so that chained calls return GlideRequestBuilder2 and keep access
 * to placeholder, error, dontAnimate and crossFade. Each overridden base method forwards to a
 * typed method that calls super and casts the result; calling the override instead of super would
 * recurse without end. The three option setters first make sure requestOptions is a
 * GlideRequestOptions, converting a plain RequestOptions through applyOptions. Instances come from
 * GlideRequestManager.as through the package-private constructor.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder2<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public RequestBuilder thumbnail(float f) {
        return thumbnailMultiplier(f);
    }

    @Override
    public RequestBuilder transition(TransitionOptions options) {
        return transitionOptions(options);
    }

    @Override
    public RequestBuilder apply(RequestOptions options) {
        return applyRequestOptions(options);
    }

    @Override
    public RequestBuilder load(String s) {
        return loadString(s);
    }

    /**
     * The cast relies on super.clone() returning an object of this class.
     */
    @Override
    public GlideRequestBuilder2<TranscodeType> clone() {
        return (GlideRequestBuilder2) super.clone();
    }

    /**
     * Either branch leaves requestOptions as a GlideRequestOptions. Options already of that type
     * are changed through getMutableOptions; plain ones are copied into a new GlideRequestOptions
     * first, so earlier settings are kept.
     */
    public GlideRequestBuilder2<TranscodeType> placeholder(int i) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(i);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).placeholder(i);
        }
        return this;
    }

    /**
     * Converts the options the same way as placeholder before setting the error resource.
     */
    public GlideRequestBuilder2<TranscodeType> error(int i) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(i);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).error(i);
        }
        return this;
    }

    /**
     * Sets dontAnimate on the options, converting them first in the same way as placeholder.
     */
    public GlideRequestBuilder2<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * Target of the apply override; it must call super.apply, since apply here would loop back.
     */
    public GlideRequestBuilder2<TranscodeType> applyRequestOptions(RequestOptions options) {
        return (GlideRequestBuilder2) super.apply(options);
    }

    public GlideRequestBuilder2<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder2) super.transition(options);
    }

    public GlideRequestBuilder2<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder2) super.addListener(listener);
    }

    public GlideRequestBuilder2<TranscodeType> listener(
            RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder2) super.listener(listener);
    }

    public GlideRequestBuilder2<TranscodeType> thumbnailMultiplier(float f) {
        return (GlideRequestBuilder2) super.thumbnail(f);
    }

    /**
     * Overloads the base load for any model, while load(String) is routed to loadString.
     */
    public GlideRequestBuilder2<TranscodeType> load(Object o) {
        return (GlideRequestBuilder2) super.load(o);
    }

    public GlideRequestBuilder2<TranscodeType> loadString(String s) {
        return (GlideRequestBuilder2) super.load(s);
    }

    /**
     * The raw cast lets the Drawable cross-fade transition be passed for any TranscodeType.
     */
    public GlideRequestBuilder2<TranscodeType> crossFade() {
        return transitionOptions((TransitionOptions) DrawableTransitionOptions.withCrossFade());
    }

    /**
     * Package-private, so code outside this package gets builders through GlideRequestManager.as.
     */
    GlideRequestBuilder2(Glide glide, RequestManager requestManager,
                         Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
