/*
 * Shows a list of appointments. Each row has an avatar chosen by who started the appointment, the
 * content text, an optional reward time and a divider line. Tapping a row opens the detail screen
 * with the appointment and its pictures as LocalMedia entries. Rows live in the adapter's own
 * list: setAppoints replaces them and appendAppoints extends them, and both then rebind every row.
 * onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and bindAppointItem. The
 * context given to the constructor is used only to start the detail activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.module.sunappoint.presenter.AppointListItemDetailActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AppointListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: both setAppoints and appendAppoints copy elements in with addAll, so
     * the caller's list object is never kept.
     */
    private List<AppointInfo> appoints = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because inflateViewHolder is the only creator of holders and it ignores
        // the view type.
        bindAppointItem((AppointViewHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public AppointListAdapter(Context context) {
        this.context = context;
    }

    public AppointViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView still attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appoint_progress_list,parent,false);
        return new AppointViewHolder(view);
    }

    public void bindAppointItem(AppointViewHolder holder, int position) {
        final AppointInfo appointInfo = appoints.get(position);
        if(appointInfo != null) {
            // A new list is built on every bind and captured by the click lambda below, so each
            // row's tap carries that row's own pictures.
            final ArrayList<LocalMedia> imageInfo = new ArrayList<>();
            String appointPictureList = appointInfo.getAppointPictures();
            // A null or empty picture string leaves the list empty, so the detail screen receives
            // an empty list and never null.
            if(appointPictureList != null && !appointPictureList.equals("")) {
                imageInfo.addAll(parsePictures(appointPictureList));
            }
            String initiator = appointInfo.getInitiator();
            // The avatar depends on the initiator. "children" uses the child's portrait and
            // "parent" uses the parent's. Any other value falls back to the default avatar.
            if(initiator != null && (initiator.equals("children") || initiator.equals("parent")) && appointInfo.getChildren() != null) {
                // The child's portrait always goes through getFileBrowseUrl, whereas the parent's
                // portrait below is converted only when needed.
                if(initiator.equals("children")) {
                    ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                            .load(AppConfig.getFileBrowseUrl(appointInfo.getChildren().getPortrait()))
                            .placeholder(R.mipmap.ic_default_avatar)
                            .error(R.mipmap.ic_default_avatar)
                            .dontAnimate()
                            .thumbnail(0.3f)
                            .into(holder.avatarImage);
                } else if(initiator.equals("parent")) {
                    String parentPortraitUrl = appointInfo.getChildren().getParent().getPortrait();
                    // A value that already contains "http" is used as is, and any other value is
                    // passed through getFileBrowseUrl first.
                    if(parentPortraitUrl != null && !parentPortraitUrl.contains("http")) {
                        parentPortraitUrl = AppConfig.getFileBrowseUrl(parentPortraitUrl);
                    }
                    ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                            .load(parentPortraitUrl)
                            .placeholder(R.drawable.parent_default)
                            .error(R.drawable.parent_default)
                            .dontAnimate()
                            .thumbnail(0.3f)
                            .into(holder.avatarImage);
                }
            } else {
                // With no recognised initiator or no children, the default avatar resource is loaded.
                ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                        .load(Integer.valueOf(R.mipmap.ic_default_avatar))
                        .placeholder(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar)
                        .dontAnimate()
                        .thumbnail(0.3f)
                        .into(holder.avatarImage);
            }

            holder.contentText.setText(appointInfo.getContent());

            // A reward length of zero or less hides the container, but the reward text is still
            // set either way.
            if(appointInfo.getRewardLongness() <= 0) {
                holder.rewardContainer.setVisibility(View.GONE);
            } else {
                holder.rewardContainer.setVisibility(View.VISIBLE);
            }
            holder.rewardText.setText(AppContextHolder.getInstance().getAppContext().getString(R.string.appoint_reward_time,appointInfo.getRewardLongness()));

            // Setting a new listener on each bind replaces the one left by the previous row that
            // used this recycled holder.
            holder.itemLayout.setOnClickListener(view -> openDetail(appointInfo, imageInfo, view));
            if(appoints.size() >= 1) {
                // Both branches are needed because holders are recycled: a holder that last showed
                // the final row can be reused for a middle row and must show its divider again.
                if(position == appoints.size() - 1) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void openDetail(AppointInfo appointInfo, ArrayList imageInfo, View v) {
        // Logs event 104 before the detail screen starts.
        PerceptionHelper.get().onEvent(104);
        Intent intent = new Intent(context, AppointListItemDetailActivity.class);
        // The appointment and the raw picture list travel as intent extras, so these objects must
        // be Serializable or Parcelable for putExtra to accept them.
        intent.putExtra("extra_appointitem_baseinfo",appointInfo);
        intent.putExtra("extra_appointitem_picinfolist", imageInfo);
        context.startActivity(intent);
    }

    private ArrayList<LocalMedia> parsePictures(String pictures) {
        // Each comma-separated part becomes one LocalMedia entry. For example, "a.jpg,b.jpg" gives
        // two entries with paths getFileBrowseUrl("a.jpg") and getFileBrowseUrl("b.jpg"). An empty
        // part in the middle, as in "a,,b", is still converted and added.
        String[] picArray = pictures.split(",");
        ArrayList<LocalMedia> picUrlList = new ArrayList<>();
        if (picArray.length > 0) {
            for (String picUrl : picArray) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(AppConfig.getFileBrowseUrl(picUrl));
                picUrlList.add(localMedia);
            }
        }
        return picUrlList;
    }

    @Override
    public int getItemCount() {
        return appoints.size();
    }

    public void setAppoints(List<AppointInfo> appointList) {
        // The old rows are cleared first, so a null or empty argument leaves the list empty, and
        // the notify call below then clears the screen.
        appoints.clear();
        if (appointList != null && !appointList.isEmpty()) {
            appoints.addAll(appointList);
        }

        notifyDataSetChanged();
    }

    /** Adds the rows after those shown (the list screen's load-more). */
    public void appendAppoints(List<AppointInfo> appointList) {
        // A null or empty list changes nothing and skips the notify call. A full rebind here also
        // refreshes the old last row, whose hidden divider must become visible.
        if (appointList != null && !appointList.isEmpty()) {
            appoints.addAll(appointList);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views that bindAppointItem fills. The ids are looked up once per inflated row.
     */
    class AppointViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView typeText;
        private TextView contentText;
        private TextView rewardText;
        private LinearLayout rewardContainer;
        private ViewGroup itemLayout;
        private View dividerLine;

        AppointViewHolder(View itemView) {
            super(itemView);

            avatarImage = itemView.findViewById(R.id.rv_appoint);
            typeText = itemView.findViewById(R.id.tv_appoint_type);
            contentText = itemView.findViewById(R.id.tv_appoint_content);
            rewardText = itemView.findViewById(R.id.tv_appoint_reward);
            rewardContainer = itemView.findViewById(R.id.appoint_reward_container);
            itemLayout = itemView.findViewById(R.id.appoint_layout);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }
}
