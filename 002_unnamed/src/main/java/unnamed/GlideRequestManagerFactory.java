/*
 * Glide request manager factory that makes every RequestManager a PhotoRequestManager, passing
 * Glide's instance, lifecycle, tree node and context straight to its constructor.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory
{
    @Override
    public RequestManager build(Glide glide,
            Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new PhotoRequestManager(glide, lifecycle, treeNode,
                context);
    }
}
