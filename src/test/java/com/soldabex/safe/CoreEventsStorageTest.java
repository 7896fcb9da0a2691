package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DataStore;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;

@RunWith(RobolectricTestRunner.class)
public class CoreEventsStorageTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /** Records what it receives under one key, optionally cancelling the event. */
    private static class Recorder extends EventSubscriber {
        final List<Object[]> received = new ArrayList<>();
        private final String key;
        private final int priority;
        private final boolean cancel;

        Recorder(String key, int priority, boolean cancel) {
            this.key = key;
            this.priority = priority;
            this.cancel = cancel;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public void onEvent(Event em) {
            received.add(em.getArgs());
            if (cancel) {
                em.cancel();
            }
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Test
    public void postedEventReachesRegisteredSubscriberWithItsArgs() {
        Recorder photo = new Recorder("event_showphoto", 0, false);
        Recorder other = new Recorder("event_children_info", 0, false);
        EventBus.getInstance().register(photo);
        EventBus.getInstance().register(other);
        try {
            EventBus.getInstance().post(new Event("event_showphoto", "/sdcard/avatar.png"));
        } finally {
            EventBus.getInstance().unregister(photo);
            EventBus.getInstance().unregister(other);
        }
        assertEquals(1, photo.received.size());
        assertEquals("/sdcard/avatar.png", photo.received.get(0)[0]);
        assertEquals(0, other.received.size());
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        Recorder listener = new Recorder("title_pic_state_change", 0, false);
        EventBus.getInstance().register(listener);
        EventBus.getInstance().unregister(listener);
        EventBus.getInstance().post(new Event("title_pic_state_change"));
        assertEquals(0, listener.received.size());
    }

    @Test
    public void cancelledEventSkipsLowerPrioritySubscribers() {
        Recorder low = new Recorder("disconnection", 1, false);
        Recorder high = new Recorder("disconnection", 5, true);
        EventBus.getInstance().register(low);
        EventBus.getInstance().register(high);
        try {
            EventBus.getInstance().post(new Event("disconnection"));
        } finally {
            EventBus.getInstance().unregister(low);
            EventBus.getInstance().unregister(high);
        }
        assertEquals(1, high.received.size());
        assertEquals(0, low.received.size());
    }

    @Test
    public void encryptedStoreKeepsValueSealedAndReadsItBackInAnotherStore() {
        Context ctx = RuntimeEnvironment.getApplication();
        String value = "{\"token\":\"a1b2c3\",\"childId\":42}";
        DataStore.get("login_helper").putString("user_model", value);

        String raw = ctx.getSharedPreferences("login_helper", Context.MODE_PRIVATE).getString("user_model", null);
        assertNotNull(raw);
        assertFalse(raw.contains("a1b2c3"));
        assertEquals(value, DataStore.get("login_helper").getString("user_model", null));

        // A second, separate store opened on only the sealed text reads the same plain value.
        DataStore copy = DataStore.get("login_helper_copy");
        SharedPreferences copyPrefs = ctx.getSharedPreferences("login_helper_copy", Context.MODE_PRIVATE);
        assertTrue(copyPrefs.edit().putString("user_model", raw).commit());
        assertEquals(value, copy.getString("user_model", null));
    }
}
