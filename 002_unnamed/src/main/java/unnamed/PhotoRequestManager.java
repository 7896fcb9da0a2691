package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Each base builder method forwards to a typed method below, so callers get a RequestBuilder2
 * either way.
 */
public class PhotoRequestManager extends akd {
    public PhotoRequestManager(ajz glide, aqu lifecycle, aqz treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @Override
    public akc b(Class resourceClass) {
        return createRequest(resourceClass);
    }

    @Override
    public akc b(Integer resourceId) {
        return this.load(resourceId);
    }

    @Override
    public akc b(Object model) {
        return this.load(model);
    }

    @Override
    public akc b(String string) {
        return this.load(string);
    }

    @Override
    public akc d() {
        return this.asDrawable();
    }

    @Override
    public akc e() {
        return this.asGif();
    }

    @Override
    public akc f() {
        return this.asBitmap();
    }


    public <ResourceType> RequestBuilder2<ResourceType> createRequest(Class<ResourceType> resourceClass) {
        return new RequestBuilder2<>(a, this, resourceClass, b);
    }

    public RequestBuilder2<Bitmap> asBitmap() {
        // Unchecked cast: it holds only while super.f() returns a RequestBuilder2.
        return (RequestBuilder2<Bitmap>) super.f();
    }

    public RequestBuilder2<apy> asGif() {
        return (RequestBuilder2<apy>) super.e();
    }

    public RequestBuilder2<Drawable> asDrawable() {
        return (RequestBuilder2<Drawable>) super.d();
    }

    public RequestBuilder2<Drawable> load(String string) {
        return (RequestBuilder2<Drawable>) super.b(string);
    }

    public RequestBuilder2<Drawable> load(Integer bitmap) {
        return (RequestBuilder2<Drawable>) super.b(bitmap);
    }

    public RequestBuilder2<Drawable> load(Object model) {
        return (RequestBuilder2<Drawable>) super.b(model);
    }

    @Override
    protected void a(art options) {
        // Options that are not already PhotoRequestOptions are applied onto a new
        // PhotoRequestOptions, so the base always receives that subtype.
        if (options instanceof PhotoRequestOptions) {
            super.a(options);
        } else {
            super.a(new PhotoRequestOptions().apply(options));
        }
    }
}
