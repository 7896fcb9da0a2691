package unnamed;

import android.content.Context;

/**
 * Builds a PhotoRequestManager with the given arguments passed through unchanged.
 */
final class GlideRequestManagerFactory implements AppComparators.ManagerFactory
{
    @Override
    public BaseRequestManager create(ImageLoader imageLoader,
            ThirdPartyAppModel thirdPartyAppModel, AppManagerFragment appManagerFragment, Context context) {
        return new PhotoRequestManager(imageLoader, thirdPartyAppModel, appManagerFragment,
                context);
    }
}
