/*
 * RecyclerView adapter that shows one row per time rule. Time-window rules show a "start ~ end"
 * line plus their week days; length rules hide the time line and show the allowed minutes. The
 * list is held by reference, and setTimerRules swaps it and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.WeekTime;

import java.util.List;

public class TimerRuleAdapter extends RecyclerView.Adapter<TimerRuleAdapter.TimerRuleViewHolder> {

    private List<TimeRuleInfo> timerRules;

    public TimerRuleAdapter(List<TimeRuleInfo> timerRules) {
        this.timerRules = timerRules;
    }

    public void setTimerRules(List<TimeRuleInfo> timerRules) {
        this.timerRules = timerRules;
        notifyDataSetChanged();
    }

    @Override
    public TimerRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = AppContextHolder.getInstance().getAppContext();
        View view = LayoutInflater.from(context).inflate(R.layout.timer_manager_adapter_item, parent, false);
        return new TimerRuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimerRuleViewHolder holder, int position) {
        TimeRuleInfo timerInfo = timerRules.get(position);
        // Visibility is set in both branches because holders are recycled; a row reused from a
        // length rule would otherwise keep its time line hidden.
        if (timerInfo.getTimeRuleType().equals("USABLE_TIME")) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timerInfo.getStartTime() + " ~ " + timerInfo.getEndTime());
            holder.describeText.setText(formatWeekDays(timerInfo.getWeek()));
        } else if (timerInfo.getTimeRuleType().equals("TIME_LENGTH")) {
            holder.timeText.setVisibility(View.GONE);
            holder.describeText.setText(timerInfo.getUsableTime() + "分钟");
        }
        Logger.log("Sam", "timerInfo--" + timerInfo.toString());
    }

    @Override
    public int getItemCount() {
        // Reads the current list on each call, so the list must not be null.
        return timerRules.size();
    }

    static class TimerRuleViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView describeText;

        public TimerRuleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tm_item_timer);
            describeText = itemView.findViewById(R.id.tm_item_timer_describe);
        }
    }

    /**
     * 格式化星期数
     */
    private StringBuffer formatWeekDays(String weekAlpha) {
        // Null week text gives null. Otherwise each comma-separated code is mapped through
        // WeekTime.fromTypeName and appended, and every name is followed by two spaces, so two
        // codes give two names and a trailing double space.
        if (weekAlpha == null) {
            return null;
        }
        StringBuffer weekTime = new StringBuffer();
        String[] weekDays = weekAlpha.split(",");
        for (int week = 0; week < weekDays.length; week++) {
            if (WeekTime.fromTypeName(weekDays[week]).toString() != null) {
                weekTime.append(WeekTime.fromTypeName(weekDays[week]).toString() + "  ");
            }
        }
        return weekTime;
    }
}
