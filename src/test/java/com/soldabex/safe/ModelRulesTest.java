package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.soldabex.safe.api.appmanager.model.AppEntity;
import com.soldabex.safe.api.guide.model.GuideHelpInfo;
import com.soldabex.safe.api.guide.model.PermissionDetailInfo;
import com.soldabex.safe.serviceapi.ResponseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.AppComparators;
import unnamed.GsonProvider;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /** GsonProvider reads and writes ResponseCode as its integer code; unknown codes give UNKNOWN. */
    @Test
    public void gsonProviderMapsResponseCodes() {
        Gson gson = GsonProvider.get();
        assertEquals(ResponseCode.SUCCESS, gson.fromJson("200", ResponseCode.class));
        assertEquals(ResponseCode.DISCONNECTION, gson.fromJson("-2", ResponseCode.class));
        assertEquals(ResponseCode.UNKNOWN, gson.fromJson("999", ResponseCode.class));
        assertEquals("-2", gson.toJson(ResponseCode.DISCONNECTION));
    }

    /** GsonProvider writes and reads dates as "yyyy-MM-dd HH:mm:ss". */
    @Test
    public void gsonProviderDateFormat() throws Exception {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2021-03-04 05:06:07");
        assertEquals("\"2021-03-04 05:06:07\"", GsonProvider.get().toJson(date));
        assertEquals(date, GsonProvider.get().fromJson("\"2021-03-04 05:06:07\"", Date.class));
    }

    /** Non-system apps come before system apps; ties are ordered by appNameUnicode. */
    @Test
    public void appComparatorOrder() {
        AppEntity sysA = app("a", true);
        AppEntity userB = app("b", false);
        AppEntity userA = app("a", false);
        List<AppEntity> apps = new ArrayList<>(Arrays.asList(sysA, userB, userA));
        Collections.sort(apps, AppComparators.comparator);
        assertEquals(Arrays.asList(userA, userB, sysA), apps);
        // An empty name sorts after a name, both ways round.
        AppEntity unnamed = app("", false);
        assertTrue(AppComparators.comparator.compare(unnamed, userA) > 0);
        assertTrue(AppComparators.comparator.compare(userA, unnamed) < 0);
    }

    /** GuideHelpInfo equality and hash use permissionKey only. */
    @Test
    public void guideHelpInfoEqualByPermissionKey() {
        GuideHelpInfo first = new GuideHelpInfo("float_window");
        first.setId(1);
        first.setTitle("one");
        GuideHelpInfo second = new GuideHelpInfo("float_window");
        second.setId(2);
        second.setTitle("two");
        assertEquals(first, second);
        assertTrue(new HashSet<>(Collections.singleton(first)).contains(second));
        assertNotEquals(first, new GuideHelpInfo("auto_boot"));
    }

    /** PermissionDetailInfo survives a Parcel round trip field for field. */
    @Test
    public void permissionDetailInfoParcelRoundTrip() {
        PermissionDetailInfo info = PermissionDetailInfo.build("AUTO_BOOT", 11, 22, 33, 44, false);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PermissionDetailInfo back = PermissionDetailInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(info.toString(), back.toString());
        assertEquals(44, back.getPermissionDetailLayoutId());
        assertFalse(back.isShowDetailGuide());
    }

    private static AppEntity app(String nameUnicode, boolean system) {
        AppEntity entity = new AppEntity();
        entity.appName = nameUnicode + system;
        entity.appNameUnicode = nameUnicode;
        entity.isSystemApp = system;
        return entity;
    }
}
