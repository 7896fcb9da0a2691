package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.Network;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.TimeZone;

import unnamed.AppConfig;
import unnamed.LazyFactory;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        System.clearProperty("safe.server");
        TimeZone.setDefault(zone);
    }

    @Test
    public void urlsAreBuiltOnTheServerSetting() {
        System.setProperty("safe.server", "http://127.0.0.1:5123");
        assertEquals("http://127.0.0.1:5123/fileserver/file/browse/f1", AppConfig.getFileBrowseUrl("f1"));
        assertEquals("http://127.0.0.1:5123/fileserver/file/download/f1", AppConfig.getFileDownloadUrl("f1"));
        assertTrue(AppConfig.getAgreementUrl().startsWith("http://127.0.0.1:5123/"));
        System.clearProperty("safe.server");
        assertEquals("https://child-api.example/fileserver/file/browse/f1", AppConfig.getFileBrowseUrl("f1"));
    }

    @Test
    public void wifiOnlyWhenTheActiveConnectionIsWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Network.isConnected(context));
        assertFalse(Network.isWifiConnected(context));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Network.isWifi(context));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Network.isNetworkAvailable(context));
        assertFalse(Network.isWifiConnected(context));
    }

    @Test
    public void formatsUseTwentyFourHourPatterns() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long t = 47_100_000L; // 1970-01-01 13:05:00 UTC
        assertEquals("1970-01-01", DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, t));
        assertEquals("1970-01-01 13:05:00", DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, t));
        assertEquals("13:05:00", DateFormatUtil.format(DateFormatUtil.Format.HH_mm_ss, t));
        assertEquals("13:05", DateFormatUtil.format(DateFormatUtil.Format.hh_MM, t));
    }

    @Test
    public void synchronizedLazyRunsItsInitializerOnce() {
        int[] runs = {0};
        kotlin.Lazy<Integer> lazy = LazyFactory.INSTANCE.synchronizedLazy(() -> ++runs[0]);
        assertEquals(1, (int) lazy.getValue());
        assertEquals(1, (int) lazy.getValue());
    }
}
