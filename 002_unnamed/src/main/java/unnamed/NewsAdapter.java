/*
 * RecyclerView adapter for news items. setItems replaces the whole list and records an id. Each
 * bound row shows an image, title, HTML summary and date, and a tap opens the item's detail URL in
 * CommonLoadUrlActivity from the current top activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.commonpage.CommonLoadUrlActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private List<NewsInfo> items = new ArrayList<>();

    /**
     * Defaults to 0. The last id passed to setItems makes item clicks log event 12 when it is 0,
     * and event 13 for any other value.
     */
    private int id = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds its holders through
        // createHolder, which returns a NewsViewHolder.
        bindHolder((NewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewsViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_layout, parent, false);
        return new NewsViewHolder(view);
    }

    public void bindHolder(NewsViewHolder holder, int position) {
        final NewsInfo info = items.get(position);
        ImageLoaders.with(holder.itemView.getContext())
                .load(info.getImageUrl())
                .placeholder(R.drawable.ic_common_ic_preview).into(holder.iconView);
        // Items with no name fall back to a fixed label text.
        if (TextUtils.isEmpty(info.getName())) {
            holder.labelView.setText("天天向上");
        } else {
            holder.labelView.setText(info.getName());
        }
        // The description is rendered as HTML, so tags in it become formatting rather than literal
        // text.
        holder.summaryView.setText(Html.fromHtml(info.getDescription()));
        holder.dateView.setText(DateFormatUtil.format(
                DateFormatUtil.Format.yyyy_MM_dd, info.getCreateTime()));
        // The listener captures this row's info, so a recycled view gets a new listener on every
        // bind.
        holder.itemView.setOnClickListener(v -> onItemClick(info, v));
    }

    private void onItemClick(NewsInfo info, View view) {
        PerceptionHelper.onEvent(id == 0 ? 12 : 13);
        // Starts the detail screen from the top activity given by the lifecycle listener, passing
        // the detail URL and name as the load_url and title extras.
        Activity activity = ActivityLifecycleListener2.getInstance().getTopActivity();
        Intent intent = new Intent(activity, CommonLoadUrlActivity.class);
        intent.putExtra("load_url", info.getDetailUrl());
        intent.putExtra("title", info.getName());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list only updates id and leaves the rows unchanged; otherwise the rows are cleared,
     * refilled and fully redrawn.
     */
    public void setItems(List<NewsInfo> newsInfoList, final int id) {
        this.id = id;
        if (newsInfoList != null) {
            items.clear();
            items.addAll(newsInfoList);
            notifyDataSetChanged();
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView labelView;

        private TextView summaryView;

        private TextView dateView;

        NewsViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_news_icon);
            summaryView = itemView.findViewById(R.id.tv_news_summary);
            labelView = itemView.findViewById(R.id.tv_news_label);
            dateView = itemView.findViewById(R.id.tv_news_date);
        }

    }

}
