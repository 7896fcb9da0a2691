/*
 * A Glide RequestManager whose builders are GlideRequestBuilder2 and whose options setter stores
 * GlideRequestOptions. The as() method is replaced to build the subclass. asBitmap, asGif,
 * asDrawable and load(String) call the base versions and cast, which relies on the base creating
 * its builders through as().
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Plain options are merged into a new GlideRequestOptions so that later casts to that type
        // hold.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager makes passes through here, sharing its glide and context.
     */
    public <ResourceType> GlideRequestBuilder2<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder2<>(glide, this, resourceClass, context);
    }


    public GlideRequestBuilder2<Bitmap> asBitmap() {
        return (GlideRequestBuilder2) super.asBitmap();
    }

    public GlideRequestBuilder2<GifDrawable> asGif() {
        return (GlideRequestBuilder2) super.asGif();
    }

    public GlideRequestBuilder2<Drawable> asDrawable() {
        return (GlideRequestBuilder2) super.asDrawable();
    }

    public GlideRequestBuilder2<Drawable> load(String s) {
        return (GlideRequestBuilder2) super.load(s);
    }
}
