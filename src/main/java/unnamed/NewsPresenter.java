// The news list's presenter (DayDayUpItemActivity): asks DiscoveryApi for the recommended news, fills the page (cached list first), adds new items on load more, and drops the pending request on release.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsPresenter implements BaseViewModel {

    /** The news list's key in HomeCache and the id the adapter logs clicks with. */
    private static final int NEWS_ID = 0;

    private Disposable request;
    private final List<NewsInfo> items = new ArrayList<>();

    /** Shows the cached list at once, then the server's list in its place. */
    public void loadItems(DayDayUpItemPage page) {
        if (items.isEmpty() && HomeCache.loadItems(NEWS_ID) != null) {
            items.addAll(HomeCache.loadItems(NEWS_ID));
            page.setItems(items, NEWS_ID);
        }
        request(page, false);
    }

    /** Asks again and adds the items not yet shown; no new item means no more to load. */
    public void loadMoreItems(DayDayUpItemPage page) {
        request(page, true);
    }

    public void release() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    private void request(DayDayUpItemPage page, boolean more) {
        release();
        request = ServiceFactory.createService(DiscoveryApi.class)
                .getRecommendNewsList(SessionStore.getAccessToken())
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onLoaded(page, more, r.getBody()), e -> onFailed(page, more, e));
    }

    private void onLoaded(DayDayUpItemPage page, boolean more, List<NewsInfo> news) {
        request = null;
        if (!more) {
            items.clear();
        }
        int before = items.size();
        if (news != null) {
            for (NewsInfo info : news) {
                if (!contains(info)) {
                    items.add(info);
                }
            }
        }
        if (more) {
            page.appendItems(items, NEWS_ID);
            page.setLoadFinished(items.size() > before);
        } else {
            HomeCache.saveItems(NEWS_ID, items);
            page.setItems(items, NEWS_ID);
            page.finishRefresh();
        }
    }

    private boolean contains(NewsInfo info) {
        for (NewsInfo shown : items) {
            if (String.valueOf(shown.getDetailUrl()).equals(String.valueOf(info.getDetailUrl()))
                    && String.valueOf(shown.getName()).equals(String.valueOf(info.getName()))) {
                return true;
            }
        }
        return false;
    }

    private void onFailed(DayDayUpItemPage page, boolean more, Throwable e) {
        request = null;
        Logger.error("NewsPresenter", "news list failed", e.getMessage());
        if (more) {
            page.setLoadFinished(true);
        } else {
            page.finishRefresh();
        }
    }
}
