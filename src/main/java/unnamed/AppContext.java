// The home screen's discovery tab (HomePage names it AppContext): recommended news from DiscoveryApi in a NewsAdapter list, cached in HomeCache; "more" opens the full list.
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.R;
import com.soldabex.safe.module.home.presenter.DayDayUpItemActivity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppContext extends Fragment {

    /**
     * The cache id and NewsAdapter id of the recommended list (NewsAdapter logs event 12 for it).
     */
    static final int RECOMMEND_ID = 0;

    private final NewsAdapter adapter = new NewsAdapter();

    private View emptyView;

    private Disposable newsRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_discovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_discovery_news);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_discovery_empty);
        view.findViewById(R.id.tv_discovery_more).setOnClickListener(
                v -> startActivity(new Intent(getContext(), DayDayUpItemActivity.class)));
        showNews(HomeCache.loadItems(RECOMMEND_ID));
        loadNews();
    }

    /**
     * Shown again: the list is reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadNews();
        }
    }

    private void loadNews() {
        if (newsRequest != null) {
            return;
        }
        newsRequest = ServiceFactory.createService(DiscoveryApi.class)
                .getRecommendNewsList(SessionStore.getAccessToken())
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onNewsLoaded(r.getBody()), this::onNewsFailed);
    }

    private void onNewsLoaded(List<NewsInfo> news) {
        newsRequest = null;
        HomeCache.saveItems(RECOMMEND_ID, news);
        showNews(news);
    }

    private void onNewsFailed(Throwable e) {
        newsRequest = null;
        Logger.error("AppContext", "获取推荐新闻失败===", e.getMessage());
    }

    /**
     * An empty or missing list shows the empty note; the adapter keeps its rows then.
     */
    private void showNews(List<NewsInfo> news) {
        if (getView() == null) {
            return;
        }
        boolean empty = news == null || news.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            adapter.setItems(news, RECOMMEND_ID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (newsRequest != null) {
            newsRequest.dispose();
            newsRequest = null;
        }
    }
}
