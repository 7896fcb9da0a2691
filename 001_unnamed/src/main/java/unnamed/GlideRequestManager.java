package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends BaseRequestManager {

    @Override
    public BaseRequestBuilder resourceBuilder(Class c) {
        return as(c);
    }

    @Override
    public BaseRequestBuilder loadFromString(String s) {
        return loadString(s);
    }

    @Override
    public BaseRequestBuilder drawableBuilder() {
        return asDrawable();
    }

    @Override
    public BaseRequestBuilder gifBuilder() {
        return asGif();
    }

    @Override
    public BaseRequestBuilder bitmapBuilder() {
        return asBitmap();
    }

    /**
     * Every stored options object is a GlideRequestOptions; any other kind is merged into a new
     * one first.
     */
    @Override
    protected void setRequestOptions(BaseOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    public GlideRequestManager(ImageLoader glide, ManagerLifecycle lifecycle, ManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each call returns a new builder bound to this manager and its context.
     */
    public <ResourceType> GlideRequestBuilder2<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder2<>(loader, this, resourceClass, context);
    }


    /**
     * The cast assumes the base builder methods return GlideRequestBuilder2 instances.
     */
    public GlideRequestBuilder2<Bitmap> asBitmap() {
        return (GlideRequestBuilder2) super.bitmapBuilder();
    }

    public GlideRequestBuilder2<AnimatedImage> asGif() {
        return (GlideRequestBuilder2) super.gifBuilder();
    }

    public GlideRequestBuilder2<Drawable> asDrawable() {
        return (GlideRequestBuilder2) super.drawableBuilder();
    }

    public GlideRequestBuilder2<Drawable> loadString(String s) {
        return (GlideRequestBuilder2) super.loadFromString(s);
    }
}
