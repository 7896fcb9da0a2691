/*
 * Shows a list of apps, each with an icon, a name and a report time. The name falls back to the
 * package name, and the time falls back to an "unknown" label. setApps replaces the whole list and
 * rebinds it, while appendApps adds rows at the end and notifies only the inserted range.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.sunprotect.model.AppAvailableInfo;
import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class AvailableAppsAdapter extends RecyclerView.Adapter {
    private List<AppAvailableInfo> apps = new ArrayList<>();
    private Context context;
    /**
     * This label is prepended to the formatted time, or to the "未知" text when no time is known.
     */
    private static String DATE_PREFIX = "上报时间：";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindAppItem((AvailableAppViewHolder)viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public AvailableAppsAdapter(Context context) {
        this.context = context;
    }

    public AvailableAppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_apps, parent, false);
        AvailableAppViewHolder viewHolder = new AvailableAppViewHolder(view);
        return viewHolder;
    }

    public void bindAppItem(AvailableAppViewHolder holder, int position) {
        final AppAvailableInfo appInfo = apps.get(position);
        ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                .load(AppConfig.getFileBrowseUrl(appInfo.getIcon()))
                .placeholder(R.mipmap.ic_system_launcher)
                .error(R.mipmap.ic_system_launcher)
                .dontAnimate()
                .thumbnail(0.3f).into(holder.iconView);

        // TextUtils.isEmpty treats both null and "" as missing, so the package name is shown in
        // either case.
        if (TextUtils.isEmpty(appInfo.getAppName())) {
            holder.nameView.setText(appInfo.getPackageName());
        } else {
            holder.nameView.setText(appInfo.getAppName());
        }

        // An install time of zero or less counts as unknown, rather than being formatted as an
        // epoch date.
        if (appInfo.getInstallTime() > 0) {
            holder.descView.setText(DATE_PREFIX + DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3, appInfo.getInstallTime()));
        } else {
            holder.descView.setText(DATE_PREFIX + "未知");
        }
    }

    public void appendApps(List<AppAvailableInfo> infos) {
        if (infos != null && infos.size() > 0) {
            // The size is taken before addAll, so the insert range starts at the first new index.
            // For example, 10 existing rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
            int before = apps.size();

            apps.addAll(infos);

            notifyItemRangeInserted(before, infos.size());
        }
    }

    public void setApps(List<AppAvailableInfo> infos) {
        // A null argument keeps the current rows, while an empty list clears them.
        if (infos != null) {
            apps.clear();
            apps.addAll(infos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AvailableAppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;

        AvailableAppViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            descView = itemView.findViewById(R.id.tv_app_des);
        }
    }


}
