/*
 * Shows every item of a wrapped ListAdapter except the one at skipPosition, so it reports one item
 * fewer and shifts positions at or after the skipped one up by one.
 */
package unnamed;

import android.content.Context;
import android.widget.ListAdapter;

public class SkipFirstAdapter extends MaterialSpinnerAdapter {

    private final ListAdapter adapter;


    public SkipFirstAdapter(Context context, ListAdapter adapter, int textColor, int backgroundRes, TextTransformer transformer) {
        super(context, textColor, backgroundRes, transformer);
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount() - 1;
    }

    @Override
    public Object getItem(int i) {
        // With skipPosition 2, positions 0, 1 and 2 map to source items 0, 1 and 3.
        return adapter.getItem((i >= skipPosition) ? i + 1 : i);
    }

    @Override
    public Object getItemAt(int position) {
        return adapter.getItem(position);
    }
}
