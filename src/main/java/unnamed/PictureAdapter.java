// The picture grid of the add-appoint page: the chosen pictures, then an "add" cell while fewer than the max count are chosen.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    /** Called when the "add" cell is tapped. */
    public interface PictureListener {
        void onAddPicture();
    }

    /** Called when a chosen picture is tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final PictureListener pictureListener;
    private List<LocalMedia> pictures = new ArrayList<>();
    private int maxCount = 3;
    private OnItemClickListener itemClickListener;

    public PictureAdapter(Context context, PictureListener pictureListener) {
        this.context = context;
        this.pictureListener = pictureListener;
    }

    public void setData(List<LocalMedia> pictures) {
        this.pictures = pictures != null ? pictures : new ArrayList<>();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private boolean isAddCell(int position) {
        return position == pictures.size();
    }

    @Override
    public int getItemCount() {
        return pictures.size() < maxCount ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(100.0F)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = ScreenUtils.dpToPx(2.0F);
        imageView.setPadding(padding, padding, padding, padding);
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        if (isAddCell(position)) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
            holder.imageView.setOnClickListener(v -> {
                if (pictureListener != null) {
                    pictureListener.onAddPicture();
                }
            });
            return;
        }
        LocalMedia media = pictures.get(position);
        String path = media.isCompressed() && media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaders.with(context).load(path).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
