package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Adds no members; chained calls return the RequestBuilder2 it extends (Glide 4.8's RequestBuilder
 * has no self type to bind).
 */
public final class GlideRequestBuilder<TranscodeType>
        extends RequestBuilder2<TranscodeType>
{
    GlideRequestBuilder(Glide loader, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(loader, requestManager, transcodeClass, context);
    }
}
