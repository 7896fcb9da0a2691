/*
 * Caches a widget section row's cell list container and its title view, found by id once when the
 * holder is created, so binding needs no further lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.soldabex.safe.R;
import com.soldabex.safe.launcher.ui.BubbleTextView;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final BubbleTextView title;

    public SectionViewHolder(final ViewGroup itemView) {
        super(itemView);
        this.container = (ViewGroup) itemView.findViewById(R.id.widgets_cell_list);
        this.title = (BubbleTextView) itemView.findViewById(R.id.section);
    }

}
