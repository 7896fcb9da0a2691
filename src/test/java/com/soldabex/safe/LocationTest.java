package com.soldabex.safe;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExtraModuleRegister;
import unnamed.LocationApi3;
import unnamed.LocationHelper2;
import unnamed.LocationInfo;
import unnamed.LocationServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location service hands the Baidu stand-in's fix to the handlers of the requested command;
 * the snapshot comparison the error reporter relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Before
    public void setUp() {
        System.setProperty("baidu.location.latitude", "31.2304");
        System.setProperty("baidu.location.longitude", "121.4737");
        System.setProperty("baidu.location.address", "No. 1 Test Road");
        System.setProperty("baidu.location.pois", "Library,Park Gate");
        if (LocationServices.get() == null) {
            new ExtraModuleRegister().init();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.address");
        System.clearProperty("baidu.location.pois");
    }

    private static LocationApi3.LocationHandler handler(String command, List<LocationInfo> got) {
        return new LocationApi3.LocationHandler() {
            @Override
            public void onBDLocation(LocationInfo location) {
                got.add(location);
            }

            @Override
            public String getHandleCommand() {
                return command;
            }
        };
    }

    @Test
    public void manualLocationReachesEveryHandlerOfThatCommandOnly() {
        List<LocationInfo> first = new ArrayList<>();
        List<LocationInfo> second = new ArrayList<>();
        List<LocationInfo> other = new ArrayList<>();
        LocationServices.get().registerLocationHandler(handler("manual_location", first));
        LocationServices.get().registerLocationHandler(handler("manual_location", second));
        LocationServices.get().registerLocationHandler(handler("report_safe", other));

        LocationServices.get().requestLocation("manual_location");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(other.isEmpty());
        LocationInfo info = first.get(0);
        assertEquals(31.2304, info.getLatitude(), 1e-9);
        assertEquals(121.4737, info.getLongitude(), 1e-9);
        assertEquals("No. 1 Test Road", info.getAddress());
        assertEquals(2, info.getNearbyPlaces().size());
        assertEquals("Park Gate", info.getNearbyPlaces().get(1).getName());
    }

    @Test
    public void snapshotCheckFailsOnlyWhenSameStateGivesAnotherResult() {
        LocationHelper2.LocationSnapshot last = new LocationHelper2.LocationSnapshot(61, "61", "No. 1 Test Road", "t1");
        LocationHelper2.LocationSnapshot same = new LocationHelper2.LocationSnapshot(61, "61", "No. 1 Test Road", "t2");
        LocationHelper2.LocationSnapshot otherResult = new LocationHelper2.LocationSnapshot(61, "61", "No. 9 Far Street", "t2");
        LocationHelper2.LocationSnapshot moved = new LocationHelper2.LocationSnapshot(61, "61", "No. 9 Far Street", "t2");
        moved.cid = last.cid + 1;
        moved.gpsLatitude = last.gpsLatitude + 0.01;

        assertTrue(LocationHelper2.isSameSnapshot(last, same));
        assertFalse(LocationHelper2.isSameSnapshot(last, otherResult));
        assertTrue(LocationHelper2.isSameSnapshot(last, moved));
    }
}
