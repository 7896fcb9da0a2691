// The picture grid of an appoint's detail: shows each picture and tells a listener which one was tapped.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.PictureHolder> {

    /** Told the position and view of a tapped picture. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final List<LocalMedia> medias = new ArrayList<>();
    private OnItemClickListener listener;

    public PictureGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocalMedia> list) {
        medias.clear();
        if (list != null) {
            medias.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_appoint_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        ImageLoaders.with(context)
                .load(medias.get(position).getPath())
                .centerCrop()
                .placeholder(R.drawable.divider_recycler)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.appoint_picture_imageview);
        }
    }
}
