/*
 * Glide RequestBuilder subclass that adds chainable placeholder, error, animation and center-crop
 * setters, each keeping the builder's requestOptions as an ImageOptions. It also re-declares
 * inherited builder methods to return RequestBuilder2 through casts. Every method returns a
 * builder, so settings can be chained before and after load.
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

/**
 * The option setters below always leave requestOptions holding an ImageOptions.
 */
public class RequestBuilder2<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package creates builders. The arguments go straight to
     * RequestBuilder.
     */
    RequestBuilder2(Glide loader,
                          RequestManager requestManager,
                          Class<TranscodeType> transcodeClass,
                          Context context) {
        super(loader, requestManager, transcodeClass, context);
    }

    /**
     * If getMutableOptions() already returns an ImageOptions, the call chains on it. Otherwise a new
     * ImageOptions is given requestOptions through apply before the setting. Either way the result
     * replaces requestOptions, and this
     * builder is returned for chaining.
     */
    public RequestBuilder2<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            // apply copies the current settings into the fresh ImageOptions first, so an earlier
            // centerCrop or error survives the conversion.
            requestOptions = new ImageOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Follows the same pattern as placeholder and sets the drawable resource shown when the load
     * fails.
     */
    public RequestBuilder2<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * In the ImageOptions branch, dontAnimate(false) changes nothing. The else branch still
     * converts the options to an ImageOptions.
     */
    public RequestBuilder2<TranscodeType> dontAnimate(boolean disableAnimation) {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).disableAnimation(disableAnimation);
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).disableAnimation(disableAnimation);
        }
        return this;
    }

    public RequestBuilder2<TranscodeType> dontAnimate() {
        return dontAnimate(true);
    }

    /**
     * The raw TransitionOptions cast lets the drawable cross-fade compile for any TranscodeType,
     * and erasure means nothing checks the type at runtime.
     */
    public RequestBuilder2<TranscodeType> crossFade() {
        return transitionOptions((TransitionOptions) DrawableTransitionOptions.withCrossFade());
    }

    public RequestBuilder2<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new ImageOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * These methods forward to RequestBuilder and cast the result. The cast holds only if the inherited call
     * returns a RequestBuilder2.
     */
    public RequestBuilder2<TranscodeType> apply(RequestOptions requestOptions) {
        return (RequestBuilder2<TranscodeType>) super.apply(requestOptions);
    }

    public RequestBuilder2<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> options) {
        // Named transitionOptions here, but it forwards to the inherited transition method.
        return (RequestBuilder2<TranscodeType>) super.transition(options);
    }

    public RequestBuilder2<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (RequestBuilder2<TranscodeType>) super.listener(requestListener);
    }

    public RequestBuilder2<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (RequestBuilder2<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Loads the same request as a thumbnail at a fraction of the target size. For example, 0.25
     * gives a quarter of the width and height.
     */
    public RequestBuilder2<TranscodeType> thumbnail(float sizeMultiplier) {
        return (RequestBuilder2<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    public RequestBuilder2<TranscodeType> load(Object model) {
        return (RequestBuilder2<TranscodeType>) super.load(model);
    }

    /**
     * The String and Integer overloads pick the inherited String and Integer versions of load
     * instead of the Object one.
     */
    public RequestBuilder2<TranscodeType> load(String string) {
        return (RequestBuilder2<TranscodeType>) super.load(string);
    }

    public RequestBuilder2<TranscodeType> load(Integer resourceId) {
        return (RequestBuilder2<TranscodeType>) super.load(resourceId);
    }

    /**
     * Returns super.clone() under the same cast.
     */
    @Override
    public RequestBuilder2<TranscodeType> clone() {
        return (RequestBuilder2<TranscodeType>) super.clone();
    }
}
