/*
 * Base spinner list adapter that shows each item as text in a recycled row. The item's toString()
 * goes through a TextTransformer, and a fixed text color and background are applied. Subclasses
 * supply the count and the items. skipPosition is state a subclass can use to leave one source
 * item out.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.R;

public abstract class MaterialSpinnerAdapter<T> extends BaseAdapter {
    private final TextTransformer transformer;
    private int backgroundRes;
    private int textColor;
    
    /**
     * Package-visible so subclasses in this package can read it when mapping positions; it
     * defaults to 0.
     */
    int skipPosition;

    MaterialSpinnerAdapter(Context context, int textColor, int backgroundRes, TextTransformer transformer) {
        this.transformer = transformer;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int position);

    public abstract T getItemAt(int position);

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Context context = parent.getContext();
        // A new row is inflated and tagged only when no recycled view is given; a recycled row
        // reuses the TextView kept in its ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_material_spinner_list, null);
            TextView textView = (TextView) convertView.findViewById(R.id.text_view_spinner);
            // View.setBackground needs API 16, so older versions keep the layout's own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(ContextCompat.getDrawable(context, backgroundRes));
            }
            viewHolder = new ViewHolder(textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TextView textView = viewHolder.textView;
        if (textView != null) {
            // Each call re-sets the text and color, so a recycled row never keeps a previous
            // item's text.
            textView.setText(transformer.toSpannable(getItem(position).toString()));
            textView.setTextColor(textColor);
        }

        return convertView;
    }

    public void setSkipPosition(final int skipPosition) {
        this.skipPosition = skipPosition;
    }

    static class ViewHolder {
        TextView textView;

        ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
