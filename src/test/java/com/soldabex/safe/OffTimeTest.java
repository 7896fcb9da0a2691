package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.soldabex.safe.api.offtime.OffTimeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLogDao;
import unnamed.AppContextHolder;
import unnamed.BlockItem;
import unnamed.InstalledAppScanner;
import unnamed.OffTimeBlockActivity;
import unnamed.OffTimeServices;
import unnamed.SceneConfig;
import unnamed.SceneDao;
import unnamed.SceneSettingStore;
import unnamed.SystemAppCache;

/** Off-time: the blockers' whitelist and system-app rules, the record's time window, records in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class OffTimeTest {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    /** A scene that blocks calls, with one whitelisted number, stored and selected as the app does. */
    private static void storeScene(String uuid) {
        SceneConfig scene = new SceneConfig(uuid, "study", true, true, true, 0,
                new ArrayList<>(Arrays.asList("10086")), new ArrayList<>(Arrays.asList("com.example.allowed")));
        SceneDao.createTableIfAbsent().insert(scene);
        SceneSettingStore.saveSceneId(uuid);
    }

    /** The block screen counts four seconds down and closes, also when no off-time record is current. */
    @Test
    public void blockScreenClosesAfterItsCountdownWithoutARecord() {
        OffTimeBlockActivity block = Robolectric.buildActivity(OffTimeBlockActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(block.isFinishing());
    }

    /** Stores a record through the service's log and syncs, waiting for the background restore. */
    private static OffTimeApi startRecord(long start, long end) throws InterruptedException {
        OffTimeApi off = OffTimeServices.get();
        assertNotNull("the off_time service is registered at start", off);
        off.unlock();
        off.getActivityLog().getObservable().modify(new InstalledAppScanner(UUID.randomUUID().toString(), "study", start, end));
        off.sync();
        for (int i = 0; i < 50 && !off.isOffTiming(); i++) {
            Thread.sleep(20);
        }
        return off;
    }

    @Test
    public void callWhitelistLetsWhitelistedNumberThroughAndBlocksOthers() throws Exception {
        storeScene("scene-whitelist");
        long now = System.currentTimeMillis();
        OffTimeApi off = startRecord(now - HOUR, now + HOUR);

        assertFalse(off.getBlockModel().getCallBlockManager().isBlock("10086"));
        assertTrue(off.getBlockModel().getCallBlockManager().isBlock("13800000000"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void systemPackagesAreNotBlockedButUserAppsAre() {
        Context context = AppContextHolder.getInstance().getAppContext();
        shadowOf(context.getPackageManager()).installPackage(pkg("com.example.system", "/system/app/sys.apk", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(context.getPackageManager()).installPackage(pkg("com.example.user", "/data/app/com.example.user-1/base.apk", 0));

        assertTrue(SystemAppCache.isSystemPackage("com.example.system"));
        assertFalse(SystemAppCache.isSystemPackage("com.example.user"));
    }

    @Test
    public void offTimeHoldsOnlyInsideTheRecordWindow() throws Exception {
        storeScene("scene-window");
        long now = System.currentTimeMillis();
        OffTimeApi off = startRecord(now - HOUR, now + HOUR);
        assertTrue(off.isOffTiming());

        off = startRecord(now - 3 * HOUR, now - 2 * HOUR);
        assertFalse(off.isOffTiming());
    }

    @Test
    public void recordIsStoredAndReadBackThroughTheDao() {
        long start = 1_700_000_040_000L;
        InstalledAppScanner record = new InstalledAppScanner("rec-1", "study", start, start + HOUR);
        BlockItem.BlockCall call = new BlockItem.BlockCall();
        call.setPhoneNumber("13800000000");
        call.setTime(start + 1000);
        record.getItemList().add(call);

        assertTrue(ActivityLogDao.createTableIfAbsent().insert(record));
        @SuppressWarnings("unchecked")
        List<InstalledAppScanner> newest = ActivityLogDao.createTableIfAbsent().queryPage("desc", 1, 0);

        assertEquals(1, newest.size());
        InstalledAppScanner read = newest.get(0);
        assertEquals("rec-1", read.getUuid());
        assertEquals("study", read.getSceneName());
        assertEquals(start, read.getStartTime());
        assertEquals(start + HOUR, read.getEndTime());
        assertEquals(1, read.getItemList().size());
        assertEquals(3, read.getItemList().get(0).getType());
        assertEquals(start + 1000, read.getItemList().get(0).getTime());
    }

    private static PackageInfo pkg(String name, String sourceDir, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.flags = flags;
        return info;
    }
}
