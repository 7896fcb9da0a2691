/*
 * Binds installed-app entries to rows showing an icon, a name, a developer and an action area. A
 * system app gets an info icon and label, and its action area does nothing on click. Any other app
 * gets an uninstall icon and a click that calls ReflectUtils.uninstallApp with its package name. A
 * click anywhere on the row passes the bound entity to an optional listener. The entity list is
 * held by reference, so the owner's changes appear after it notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.api.appmanager.model.AppEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

/**
 * 应用列表数据适配器
 */
public class InstalledAppAdapter extends RecyclerView.Adapter<InstalledAppAdapter.InstalledAppViewHolder> {
    private List<AppEntity> apps;
    private OnEntityClickListener listener;

    public InstalledAppAdapter(List<AppEntity> apps) {
        this.apps = apps;
    }

    @Override
    public InstalledAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = AppContextHolder.getInstance().getAppContext();
        // Inflated from a fixed resource layout with the application context. Passing parent with
        // attachToRoot false gives the row its layout params while leaving the attach to the
        // RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(com.soldabex.safe.R.layout.sm_installed_app_item_layout, parent, false);
        return new InstalledAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstalledAppViewHolder holder, int position) {
        SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
        final AppEntity entry = apps.get(position);

        // The icon cache is keyed by package name here, whereas the APK list keys it by file path.
        Bitmap cachedIcon = BitmapLoader.load(BitmapLoader.packageKey(entry.packageName));
        if (cachedIcon == null) {
            holder.icon.setImageDrawable(skinProxy.getDrawable("ic_launcher"));
        } else {
            holder.icon.setImageBitmap(cachedIcon);
        }

        holder.nameView.setText(entry.appName);
        holder.developerView.setText(skinProxy.getFormattedString("sm_app_developer", entry.developer));

        // Each branch sets the drawable, the text and the click handler, because a recycled holder
        // may still carry the other branch's values. That is also why the listener is cleared for
        // system apps.
        if (entry.isSystemApp) {
            holder.uninstallIcon.setImageDrawable(skinProxy.getDrawable("sm_info_icon"));
            holder.uninstallText.setText("应用信息");
            holder.uninstallLayout.setOnClickListener(null);
        } else {
            holder.uninstallIcon.setImageDrawable(skinProxy.getDrawable("sm_uninstall_icon"));
            holder.uninstallText.setText("卸载");
            // The lambda captures this bind's entry, so uninstall targets the package shown now,
            // not one from an earlier bind.
            holder.uninstallLayout.setOnClickListener(
                    (view) -> InstalledAppAdapter.uninstallApp(entry, view));
        }

        if (holder.divider != null) {
            holder.divider.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so the click refers to the current entry.
        holder.itemView.setOnClickListener((view) -> handleItemClick(entry, view));
    }

    private static void uninstallApp(AppEntity entry, View view) {
        // Uses the application context, not the clicked view's context.
        ReflectUtils.uninstallApp(AppContextHolder.getInstance().getAppContext(), entry.packageName);
    }

    private void handleItemClick(AppEntity entry, View view) {
        // With no listener set, row clicks do nothing.
        if (listener != null) {
            listener.onEntityClick(entry);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * A non-static inner class. Its constructor resolves the text and action view ids by name
     * through the skin, while the icon uses the framework id.
     */
    class InstalledAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;             // 图标
        View uninstallLayout;       // 卸载区域
        ImageView uninstallIcon;    // 卸载
        TextView uninstallText;     // 卸载文字
        TextView nameView;          // 应用名称
        TextView developerView;     // 开发者
        View divider;               // 分割线

        public InstalledAppViewHolder(View view) {
            super(view);
            SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
            icon = view.findViewById(android.R.id.icon);
            uninstallIcon = view.findViewById(skinProxy.getStyleId("software_ic_uninstall"));
            uninstallText = view.findViewById(skinProxy.getStyleId("software_tv_uninstall"));
            nameView = view.findViewById(skinProxy.getStyleId("software_tv_app_name"));
            developerView = view.findViewById(skinProxy.getStyleId("software_tv_developer"));
            uninstallLayout = view.findViewById(skinProxy.getStyleId("software_uninstall_layout"));
        }
    }

    public interface OnEntityClickListener {
        void onEntityClick(AppEntity entity);
    }
}
