package unnamed;

import android.content.Context;

/**
 * The four option setters below always leave field b holding an ImageOptions.
 */
public class RequestBuilder2<TranscodeType> extends akc<TranscodeType> implements Cloneable {

    RequestBuilder2(ajz loader,
                          akd requestManager,
                          Class<TranscodeType> transcodeClass,
                          Context context) {
        super(loader, requestManager, transcodeClass, context);
    }

    /**
     * If d() already returns an ImageOptions, the call chains on it. Otherwise a new ImageOptions
     * is given b through apply before the setting. Either way the result replaces b, and this
     * builder is returned for chaining.
     */
    public RequestBuilder2<TranscodeType> placeholder(int resourceId) {
        if (d() instanceof ImageOptions) {
            b = ((ImageOptions) d()).override(resourceId);
        } else {
            b = new ImageOptions().apply(b).override(resourceId);
        }
        return this;
    }

    public RequestBuilder2<TranscodeType> error(int resourceId) {
        if (d() instanceof ImageOptions) {
            b = ((ImageOptions) d()).timeout(resourceId);
        } else {
            b = new ImageOptions().apply(b).timeout(resourceId);
        }
        return this;
    }

    public RequestBuilder2<TranscodeType> dontAnimate(boolean disableAnimation) {
        if (d() instanceof ImageOptions) {
            b = ((ImageOptions) d()).disableAnimation(disableAnimation);
        } else {
            b = new ImageOptions().apply(b).disableAnimation(disableAnimation);
        }
        return this;
    }

    public RequestBuilder2<TranscodeType> centerCrop() {
        if (d() instanceof ImageOptions) {
            b = ((ImageOptions) d()).getChildId2();
        } else {
            b = new ImageOptions().apply(b).getChildId2();
        }
        return this;
    }

    /**
     * These methods forward to akc and cast the result. The cast holds only if the inherited call
     * returns a RequestBuilder2.
     */
    public RequestBuilder2<TranscodeType> apply(art requestOptions) {
        return (RequestBuilder2<TranscodeType>) super.b(requestOptions);
    }

    public RequestBuilder2<TranscodeType> transitionOptions(ake<?, ? super TranscodeType> options) {
        return (RequestBuilder2<TranscodeType>) super.b(options);
    }

    public RequestBuilder2<TranscodeType> thumbnail(ars<TranscodeType> requestListener) {
        return (RequestBuilder2<TranscodeType>) super.d(requestListener);
    }

    public RequestBuilder2<TranscodeType> addListener(ars<TranscodeType> requestListener) {
        return (RequestBuilder2<TranscodeType>) super.c(requestListener);
    }

    public RequestBuilder2<TranscodeType> thumbnail(float sizeMultiplier) {
        return (RequestBuilder2<TranscodeType>) super.b(sizeMultiplier);
    }

    public RequestBuilder2<TranscodeType> load(Object model) {
        return (RequestBuilder2<TranscodeType>) super.b(model);
    }

    public RequestBuilder2<TranscodeType> load(String string) {
        return (RequestBuilder2<TranscodeType>) super.b(string);
    }

    public RequestBuilder2<TranscodeType> load(Integer resourceId) {
        return (RequestBuilder2<TranscodeType>) super.b(resourceId);
    }

    /**
     * Returns super.c() under the same cast.
     */
    @Override
    public RequestBuilder2<TranscodeType> clone() {
        return (RequestBuilder2<TranscodeType>) super.c();
    }
}
