/*
 * Shows APK entries in a RecyclerView, one skinned row per AppEntity. Rows are inflated by layout
 * name through the skin proxy and bound from the list the caller passed in, so the caller must
 * notify the adapter after changing that list. A click on a row is passed to an optional listener
 * as an adapter position. The adapter never changes selection itself; the listener's owner does
 * that.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.api.appmanager.model.AppEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.List;

/**
 * APK列表的适配器.
 *
 */
public class ApkListAdapter extends RecyclerView.Adapter<ApkListAdapter.ApkViewHolder> {
    /**
     * Held by reference, not copied, so the caller's list is what gets shown and counted.
     */
    private final List<AppEntity> apps;
    private OnItemClickListener listener;

    public ApkListAdapter(List<AppEntity> list) {
        this.apps = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ApkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
        View itemView = skinProxy.createView("sm_apk_manager_item_layout");

        final ApkViewHolder holder = new ApkViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after the rows were created still
                // gets clicks. With none set, clicks are ignored.
                if (listener != null) {
                    // A holder is reused for many rows, so the position is asked for at click time
                    // instead of being fixed here. It can be RecyclerView.NO_POSITION (-1), which
                    // the receiver must reject.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ApkViewHolder holder, int position) {
        SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
        AppEntity entity = apps.get(position);
        // The icon is looked up in BitmapLoader's cache with a key built from the APK file path.
        // On a miss the skin's launcher drawable is shown instead; the file is not read here.
        Bitmap cachedIcon = BitmapLoader.load(BitmapLoader.fileKey(new File(entity.appPath)));
        if (cachedIcon == null) {
            holder.icon.setImageDrawable(skinProxy.getDrawable("ic_launcher"));
        } else {
            holder.icon.setImageBitmap(cachedIcon);
        }
        holder.nameView.setText(entity.appName);
        holder.versionView.setText(skinProxy.getFormattedString("soft_manager_app_detail_version", entity.versionName));
        // The size line is the formatted size followed by an installed or not-installed mark, e.g.
        // "12.3MB(已安装)".
        String checkText = entity.isApkInstalled ? "(已安装)" : "(未安装)";
        holder.sizeView.setText(String.format("%s%s", entity.appSizeFormatted, checkText));
        // The checkbox is set on every bind because holders are recycled and could otherwise keep
        // another row's state.
        holder.selectBox.setChecked(entity.isSelected);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ApkViewHolder extends RecyclerView.ViewHolder {
        CheckBox selectBox;
        ImageView icon;
        TextView nameView;
        TextView versionView;
        TextView sizeView;

        ApkViewHolder(View view) {
            super(view);
            SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
            // The checkbox and icon use framework ids, while the three text views use ids resolved
            // by name through the skin.
            selectBox = view.findViewById(android.R.id.checkbox);
            icon = view.findViewById(android.R.id.icon);
            nameView = view.findViewById(skinProxy.getStyleId("app_name_tv"));
            versionView = view.findViewById(skinProxy.getStyleId("app_version_tv"));
            sizeView = view.findViewById(skinProxy.getStyleId("app_size_tv"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
