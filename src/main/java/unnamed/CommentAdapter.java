// The comment list of an appoint's detail: each comment's author (avatar, name), text and time.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final Context context;
    private ArrayList<AppointComment> comments;

    public CommentAdapter(Context context, ArrayList<AppointComment> comments) {
        this.context = context;
        this.comments = comments == null ? new ArrayList<>() : comments;
    }

    /** Shows the given list instead (the caller then notifies). */
    public void setComments(ArrayList<AppointComment> comments) {
        this.comments = comments == null ? new ArrayList<>() : comments;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_appoint_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        AppointComment comment = comments.get(position);
        UserProfile people = comment.getPeople();
        String portrait = people == null ? null : people.getPortrait();
        // As the list row does: a portrait that is not a full address is a file id on the server.
        if (portrait != null && !portrait.contains("http")) {
            portrait = AppConfig.getFileBrowseUrl(portrait);
        }
        ImageLoaders.with(context)
                .load(portrait)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .into(holder.avatarView);
        holder.nameView.setText(people == null ? "" : people.getNickName());
        holder.contentView.setText(comment.getContent());
        holder.timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, comment.getInsertTime())
                + " " + DateFormatUtil.format(DateFormatUtil.Format.hh_MM, comment.getInsertTime()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView timeView;

        CommentHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.comment_avatar_imageview);
            nameView = itemView.findViewById(R.id.comment_name_textview);
            contentView = itemView.findViewById(R.id.comment_content_textview);
            timeView = itemView.findViewById(R.id.comment_time_textview);
        }
    }
}
