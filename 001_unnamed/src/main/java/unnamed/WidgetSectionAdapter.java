/*
 * Feeds a RecyclerView with one row per app section; each row shows a title and a vertical run of
 * widget cells separated by dividers. setData turns the incoming map into sections sorted by
 * title, with entries sorted by EntryComparator, then hands the current and new lists to the
 * SectionUpdater. The adapter never reassigns its sections list, and change events reach the
 * RecyclerView only through the listener that attach installs. Binding grows or hides child views
 * in place, so a recycled row can show a section of any size.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.R;
import com.soldabex.safe.launcher.util.MultiHashMap;
import com.soldabex.safe.launcher.widget.WidgetCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WidgetSectionAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final IconCache iconCache;
    private final AlphabeticIndexCompat blockModel;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    private final int indent;
    private final SectionUpdater updater;
    /**
     * getItemCount, getTitle and bindSection all read this list; setData passes it to the updater
     * and does not replace it.
     */
    private ArrayList<AppSection> sections = new ArrayList<>();

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        this.bindSection((SectionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return this.createSectionHolder(parent, viewType);
    }

    @Override
    public boolean onFailedToRecycleView(final RecyclerView.ViewHolder holder) {
        // Always returns true, so the RecyclerView recycles the holder even after a failure is
        // reported.
        return this.shouldRecycle((SectionViewHolder) holder);
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        this.releaseSection((SectionViewHolder) holder);
    }

    /**
     * Orders sections by title through LabelComparator. setData sorts the new list with it and
     * passes the same instance to the updater, so both use one order.
     */
    public static class TitleComparator implements Comparator {

        private final LabelComparator skinContext = new LabelComparator();

        @Override
        public int compare(final Object left, final Object right) {
            return compareSections((AppSection) left, (AppSection) right);
        }

        public int compareSections(final AppSection left, final AppSection right) {
            return skinContext.compare(left.title, right.title);
        }

    }

    public WidgetSectionAdapter(final Context context, final LayoutInflater inflater,
            final IconCache iconCache, final AlphabeticIndexCompat blockModel,
            final View.OnClickListener someListener, final View.OnLongClickListener someLongListener,
            final SectionUpdater updater) {
        this.inflater = inflater;
        this.iconCache = iconCache;
        this.blockModel = blockModel;
        this.clickListener = someListener;
        this.longClickListener = someLongListener;
        this.indent = context.getResources().getDimensionPixelSize(R.dimen.widget_section_indent);
        this.updater = updater;
    }

    /** Forwards the updater's change events to this adapter. */
    public void attach() {
        // Each updater callback maps to the matching notify method; without this listener, changes
        // made through setData are not reported to the RecyclerView.
        this.updater.setListener(new SectionUpdater.Listener() {
            @Override
            public void onItemInserted(final int position) {
                WidgetSectionAdapter.this.notifyItemInserted(position);
            }

            @Override
            public void onItemRemoved(final int position) {
                WidgetSectionAdapter.this.notifyItemRemoved(position);
            }

            @Override
            public void onItemChanged(final int position) {
                WidgetSectionAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onChanged() {
                WidgetSectionAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setData(final MultiHashMap<SectionKey, WidgetEntry> sectionsMap) {
        final ArrayList<AppSection> newSections = new ArrayList<>();
        final EntryComparator entryComparator = new EntryComparator();
        for (final Map.Entry<SectionKey, ArrayList<WidgetEntry>> mapEntry : sectionsMap.entrySet()) {
            final AppSection newEntry = new AppSection(mapEntry.getKey(), mapEntry.getValue());
            // The title is stored for display; sorting below compares this title.
            newEntry.title = this.blockModel.resolveTitle(newEntry.key.component);
            Collections.sort(newEntry.entries, entryComparator);
            newSections.add(newEntry);
        }
        final TitleComparator comparator = new TitleComparator();
        Collections.sort(newSections, comparator);
        // The old list is passed along with the fully sorted new one, and no notify call is made
        // here.
        this.updater.update(this.sections, newSections, comparator);
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    public String getTitle(final int position) {
        return this.sections.get(position).title;
    }

    /**
     * Only the first section whose package name matches is searched. Its entries are copied before
     * filtering, so the section itself is left unchanged. Returns null when no section matches and
     * also when no entry key equals match.adapter.
     */
    public List<WidgetEntry> findEntries(final PackageUserKey match) {
        for (final AppSection sect : this.sections) {
            if (sect.key.packageName.equals(match.packageName)) {
                final ArrayList<WidgetEntry> widgetEntries = new ArrayList<>(sect.entries);
                final Iterator<WidgetEntry> iter = widgetEntries.iterator();
                while (iter.hasNext()) {
                    if (!iter.next().key.equals(match.adapter)) {
                        iter.remove();
                    }
                }
                return widgetEntries.isEmpty() ? null : widgetEntries;
            }
        }

        return null;
    }

    public void bindSection(final SectionViewHolder holder, final int position) {
        final AppSection section = this.sections.get(position);
        final List<WidgetEntry> widgetEntries = section.entries;

        final ViewGroup container = holder.container;
        // Children alternate cell, divider, cell, so n entries need n cells and n-1 dividers.
        // Example: 3 entries give 5 children, with cells at 0, 2 and 4 and dividers at 1 and 3; 0
        // entries give 0.
        final int rows = widgetEntries.size() + Math.max(0, widgetEntries.size() - 1);
        final int cells = container.getChildCount();
        if (rows > cells) {
            for (int row = cells; row < rows; ++row) {
                // Odd indexes are dividers, inflated straight into the container. Even indexes are
                // cells, inflated detached, given both listeners, then added. Growing from 1 child
                // to 5 appends a divider, a cell, a divider and a cell, which keeps the pattern.
                if ((row & 1) == 1) {
                    this.inflater.inflate(R.layout.widget_list_divider, container);
                } else {
                    final WidgetCell widget = (WidgetCell) this.inflater.inflate(R.layout.widget_cell, container, false);
                    widget.setOnClickListener(this.clickListener);
                    widget.setOnLongClickListener(this.longClickListener);
                    container.addView(widget);
                }
            }
        } else if (rows < cells) {
            for (int row = rows; row < cells; ++row) {
                // Surplus children are hidden rather than removed, so a later, larger section can
                // reuse them.
                container.getChildAt(row).setVisibility(View.GONE); // Keep recycling the views.
            }
        }

        holder.title.setSectionKey(section.key);

        // Entry i goes into child 2*i, and the divider before it is child 2*i-1. Example: 2
        // entries show cells 0 and 2 and divider 1.
        for (int i = 0; i < widgetEntries.size(); ++i) {
            final WidgetCell widget = (WidgetCell) container.getChildAt(2 * i);
            widget.bind(widgetEntries.get(i), this.iconCache);
            widget.refresh();
            widget.setVisibility(View.VISIBLE); // In case this is restoring a recycled view.
            if (i > 0) {
                container.getChildAt(2 * i - 1).setVisibility(View.VISIBLE); // Need to restore dividers.
            }
        }
    }

    public SectionViewHolder createSectionHolder(final ViewGroup parent, final int viewType) {
        final ViewGroup row = (ViewGroup) this.inflater.inflate(R.layout.widgets_list_row_view, parent, false);
        // Indents the cell list at the start edge by the widget_section_indent dimension, with 1
        // pixel of padding at the end edge.
        row.findViewById(R.id.widgets_cell_list).setPaddingRelative(this.indent, 0, 1, 0);
        return new SectionViewHolder(row);
    }

    public void releaseSection(final SectionViewHolder holder) {
        // Steps by two so that only the even-index cells are recycled, including cells an earlier
        // bind hid; dividers are skipped.
        for (int cells = holder.container.getChildCount(), i = 0; i < cells; i += 2) {
            ((WidgetCell) holder.container.getChildAt(i)).recycle();
        }
    }

    public boolean shouldRecycle(final SectionViewHolder holder) {
        return true;
    }

}
