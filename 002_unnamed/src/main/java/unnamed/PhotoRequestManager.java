/*
 * Glide RequestManager that hands out RequestBuilder2 instances and keeps ImageOptions. Overriding
 * as() routes the builders the base class makes through createRequest. The asBitmap, asGif,
 * asDrawable and load overloads then narrow the base return types by casting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class PhotoRequestManager extends RequestManager {
    public PhotoRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public RequestBuilder as(Class resourceClass) {
        // The base asBitmap, asGif, asDrawable and load methods build through as(), so this
        // override is what gives their results the RequestBuilder2 type.
        return createRequest(resourceClass);
    }


    public <ResourceType> RequestBuilder2<ResourceType> createRequest(Class<ResourceType> resourceClass) {
        // Uses the glide and context fields inherited from RequestManager, with this manager as
        // the builder's owner.
        return new RequestBuilder2<>(glide, this, resourceClass, context);
    }

    public RequestBuilder2<Bitmap> asBitmap() {
        // Unchecked cast: it holds only while super.asBitmap() returns a RequestBuilder2.
        return (RequestBuilder2<Bitmap>) super.asBitmap();
    }

    public RequestBuilder2<GifDrawable> asGif() {
        return (RequestBuilder2<GifDrawable>) super.asGif();
    }

    public RequestBuilder2<Drawable> asDrawable() {
        return (RequestBuilder2<Drawable>) super.asDrawable();
    }

    public RequestBuilder2<Drawable> load(String string) {
        // The base load(String) starts from asDrawable(), so the result is a RequestBuilder2
        // carrying Drawable.
        return (RequestBuilder2<Drawable>) super.load(string);
    }

    public RequestBuilder2<Drawable> load(Integer bitmap) {
        return (RequestBuilder2<Drawable>) super.load(bitmap);
    }

    public RequestBuilder2<Drawable> load(Object model) {
        return (RequestBuilder2<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are not already ImageOptions are applied onto a new
        // ImageOptions, so the base always receives that subtype.
        if (options instanceof ImageOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageOptions().apply(options));
        }
    }
}
