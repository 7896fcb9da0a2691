/*
 * Base adapter for a FlowLayout of tags. It holds an optional data list and asks subclasses for
 * each tag's view. It also offers hooks for preselection and for selection changes, which only log
 * by default. Subclasses override getView and, as needed, the hooks.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.soldabex.safe.ui.tagflowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private OnDataChangedListener listener;
    private List<T> data;
    @Deprecated
    private HashSet<Integer> checkedPositions;

    public TagAdapter() {
    }

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    @Deprecated
    public HashSet<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    public int getCount() {
        // A null list counts as empty, whereas getItem needs a list to be set.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public interface OnDataChangedListener {
    }

    public boolean isPreSelected(int position, T clickItem) {
        return false;
    }

    public void onSelected(int position, View view) {
        Log.d("TagFlow", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("TagFlow", "unSelected " + position);
    }
}
