/*
 * Pages app-usage entries four at a time in a ViewPager. getCount rounds the item count up to
 * whole pages. instantiateItem inflates a four-slot page and binds its slice of items, and slots
 * with no item are left invisible. Because getItemPosition reports every page as gone, each
 * setItems call makes the pager rebuild all pages from the new list.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UsagePagerAdapter extends PagerAdapter {
    private List<ChildAppUsage> items = new ArrayList<>();

    @Override
    public int getCount() {
        // 4 apps per page
        return items.size() % 4 == 0 ? items.size() / 4 : items.size() / 4 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same instance.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_app_usage_page_horizontal_layout, null, false);
        bindPage(pageView, position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt on every data change
        return -2;
    }

    public void setItems(List<ChildAppUsage> list) {
        // A null or empty list leaves zero pages after the notify.
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    private void bindPage(View pageView, int position) {
        View itemView1 = pageView.findViewById(R.id.layout_item_1);
        View itemView2 = pageView.findViewById(R.id.layout_item_2);
        View itemView3 = pageView.findViewById(R.id.layout_item_3);
        View itemView4 = pageView.findViewById(R.id.layout_item_4);

        // find items for this page
        final int listSize = items.size();
        // The slice end is clamped to the list size. For example, with 9 items, page 2 spans
        // indexes 8 to 9 and holds one item.
        int end = (position + 1) * 4;
        if (listSize <= end) {
            end = items.size();
        }

        List<ChildAppUsage> itemList = items.subList(position * 4, end);
        // INVISIBLE keeps each empty slot's space, so a partly filled last page keeps the same
        // slot positions. A slice never exceeds four items, so == 4 matches every full page.
        itemView1.setVisibility(itemList.size() >= 1 ? View.VISIBLE : View.INVISIBLE);
        itemView2.setVisibility(itemList.size() >= 2 ? View.VISIBLE : View.INVISIBLE);
        itemView3.setVisibility(itemList.size() >= 3 ? View.VISIBLE : View.INVISIBLE);
        itemView4.setVisibility(itemList.size() == 4 ? View.VISIBLE : View.INVISIBLE);
        // The visibility set just above decides which slots get bound, so itemList.get is called
        // only for indexes that exist.
        if (itemView1.getVisibility() == View.VISIBLE) {
            ImageView iconView = pageView.findViewById(R.id.iv_app_icon1);
            TextView nameView = pageView.findViewById(R.id.tv_app_name1);
            TextView durationView = pageView.findViewById(R.id.tv_app_use_duration1);
            bindItem(itemList.get(0), itemView1, iconView, nameView, durationView);
        }

        if (itemView2.getVisibility() == View.VISIBLE) {
            ImageView iconView = pageView.findViewById(R.id.iv_app_icon2);
            TextView nameView = pageView.findViewById(R.id.tv_app_name2);
            TextView durationView = pageView.findViewById(R.id.tv_app_use_duration2);
            bindItem(itemList.get(1), itemView2, iconView, nameView, durationView);
        }

        if (itemView3.getVisibility() == View.VISIBLE) {
            ImageView iconView = pageView.findViewById(R.id.iv_app_icon3);
            TextView nameView = pageView.findViewById(R.id.tv_app_name3);
            TextView durationView = pageView.findViewById(R.id.tv_app_use_duration3);
            bindItem(itemList.get(2), itemView3, iconView, nameView, durationView);
        }

        if (itemView4.getVisibility() == View.VISIBLE) {
            ImageView iconView = pageView.findViewById(R.id.iv_app_icon4);
            TextView nameView = pageView.findViewById(R.id.tv_app_name4);
            TextView durationView = pageView.findViewById(R.id.tv_app_use_duration4);
            bindItem(itemList.get(3), itemView4, iconView, nameView, durationView);
        }
    }

    private void bindItem(ChildAppUsage usage, View itemView, ImageView iconView, TextView nameView, TextView durationView) {
        // The icon loads with the item view's context and has a placeholder but no error image.
        ImageLoaders.with(itemView.getContext())
                .load(usage.getIconUrl())
                .centerCrop()
                .placeholder(R.mipmap.ic_system_launcher)
                .into(iconView);
        nameView.setText(usage.getAppName());
        // Minutes are truncated. For example, 90000 ms shows as 1.
        durationView.setText(AppContextHolder.getInstance().getAppContext().getString(R.string.appoint_app_usage_duration, TimeUnit.MILLISECONDS.toMinutes(usage.getUseTime())));
    }
}
