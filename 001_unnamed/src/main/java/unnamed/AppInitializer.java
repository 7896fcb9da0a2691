package unnamed;

/**
 * Registers the app favorites API on init and submits the loading of favorites on exit.
 */
public class AppInitializer implements ModuleInitializer {
    @Override
    public void init() {
        ServiceRegistry2.add(new AppFavoritesApi());
    }

    private static Object loadFavorites() throws Exception {
        return FavoritesHelper.loadCategories(false);
    }

    @Override
    public void exit() {
        // Loading is handed off through submit; the returned categories are not used here.
        DatabaseWrapper.getDefault().executeCallable(() -> loadFavorites());
    }
}
