/*
 * View delegate for the timer rules screen. It sets up a toolbar whose back arrow finishes the
 * activity, and two lists: one for rules of type USABLE_TIME and one for TIME_LENGTH. initViews
 * must run before showTimerRules, which splits incoming rules by type and refreshes both adapters.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.module.timemanager.presenter.TimerManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class TimerManagerView extends SkinViewDelegate{

    private Toolbar mToolbar;
    private RecyclerView mRecycler;
    private TimerRuleAdapter mAdapter;
    /**
     * Rules of type TIME_LENGTH, shown in the second recycler.
     */
    private List<TimeRuleInfo> mLengthTimerInfos;
    private RecyclerView md_main_recycler_view_sum;
    /**
     * Rules of type USABLE_TIME, shown in the first recycler.
     */
    private List<TimeRuleInfo> mUsableTimerInfos;
    private TimerRuleAdapter mSumAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer_manager;
    }

    public void initToolbar(TimerManagerActivity activity) {
        mToolbar = (Toolbar) findView(R.id.toolbar);
        activity.setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.common_ic_back);
        mToolbar.setNavigationOnClickListener((view) -> onBackClick(activity, view));
    }

    /**
     * 返回处理
     */
    private static void onBackClick(TimerManagerActivity activity, View view) {
        activity.finish();
    }

    public void initViews() {
        mRecycler = (RecyclerView) findView(R.id.timer_available_recycler_view);
        md_main_recycler_view_sum = (RecyclerView) findView(R.id.timer_available_sum_recycler_view);
        // Each adapter is built on the same list object that this view later appends to, so
        // appending and then notifying is enough to refresh it.
        mUsableTimerInfos = new ArrayList<>();
        mLengthTimerInfos = new ArrayList<>();
        mAdapter = new TimerRuleAdapter(mUsableTimerInfos);
        mSumAdapter = new TimerRuleAdapter(mLengthTimerInfos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        md_main_recycler_view_sum.setLayoutManager(linearLayoutManager2);
        md_main_recycler_view_sum.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        md_main_recycler_view_sum.setAdapter(mSumAdapter);
        mRecycler.setAdapter(mAdapter);
    }

    public void showTimerRules(List<TimeRuleInfo> list) {
        // Rules are added to the lists created in initViews, which are not cleared here, so
        // entries from earlier calls remain. A rule whose type is neither value is dropped, and a
        // null type throws NullPointerException.
        for(TimeRuleInfo timerInfo : list){
            String timeRuleType = timerInfo.getTimeRuleType();
            if (timeRuleType.equals("USABLE_TIME")){
                mUsableTimerInfos.add(timerInfo);
            }else if (timeRuleType.equals("TIME_LENGTH")){
                mLengthTimerInfos.add(timerInfo);
            }
        }
        mAdapter.setTimerRules(mUsableTimerInfos);
        mSumAdapter.setTimerRules(mLengthTimerInfos);
    }
}
