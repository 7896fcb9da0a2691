package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soldabex.safe.module.commonpage.CommonLoadUrlActivity;
import com.soldabex.safe.module.home.presenter.DayDayUpItemActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The news list: DayDayUpItemActivity fills from the news server (the stand-in, through
 * the "safe.news.server" setting) and a row opens its page. Alone in its class: a row finds the top
 * activity through the start's activity tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsListFillsFromTheNewsServerAndARowOpensItsPage() throws Exception {
        StubServer.start();
        StubServer.store().put("EverChildNet/news/queryRecommendNewsList", JsonParser.parseString(
                "[{\"id\":1,\"name\":\"Stars\",\"description\":\"a\",\"url\":\"http://127.0.0.1/stars\"},"
                        + "{\"id\":2,\"name\":\"Rain\",\"description\":\"b\",\"url\":\"http://127.0.0.1/rain\"}]"));
        DayDayUpItemActivity activity = Robolectric.buildActivity(DayDayUpItemActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.day_up_recycler);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonLoadUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rain", page.getStringExtra("load_url"));
        assertEquals("Rain", page.getStringExtra("title"));
    }
}
