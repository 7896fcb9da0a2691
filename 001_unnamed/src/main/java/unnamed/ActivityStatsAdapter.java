/*
 * Forwards activity resume and pause calls to the MTA StatService. It is the default callback that
 * ActivityStatsHolder hands out.
 */
package unnamed;

import android.content.Context;

import com.tencent.stat.StatService;

public class ActivityStatsAdapter implements ActivityStatsHolder.ActivityStatsCallback {
    @Override
    public void onResume(Context activity) {
        StatService.onResume(activity);
    }

    @Override
    public void onPause(Context activity) {
        StatService.onPause(activity);
    }
}
