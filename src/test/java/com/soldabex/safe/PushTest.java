package com.soldabex.safe;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.soldabex.safe.push.ge.GeIntentService;
import com.soldabex.safe.push.jpush.JPushReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUsablePushHandler;
import unnamed.Action;
import unnamed.ActionHandler;
import unnamed.ControlBus;
import unnamed.DefaultMessageBus;

import static org.junit.Assert.assertEquals;

/**
 * A push handed to each receiver's entry point, as its SDK would, is dropped without "pushID",
 * else reaches both buses once; the buses hand it only to the handler of its code.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Context context;
    private final int[] usable = new int[1];
    private AppUsablePushHandler usableHandler;
    private final List<Integer> controlCodes = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        usableHandler = new AppUsablePushHandler(() -> usable[0]++);
        DefaultMessageBus.getInstance().addListener(usableHandler);
        ControlBus.getInstance().addHandler(new ActionHandler() {
            @Override
            public void handle(String bus, int code, Action action) {
                controlCodes.add(code);
            }

            @Override
            public String[] getEventNames() {
                return new String[]{"com.soldabex.safe.push_message"};
            }

            @Override
            public boolean accepts(int code) {
                return code == 1004;
            }
        });
    }

    @After
    public void tearDown() {
        DefaultMessageBus.getInstance().removeListener(usableHandler);
    }

    private void getui(String json) {
        new GeIntentService().onReceiveMessageData(context, new GTTransmitMessage("task", "msg", json.getBytes()));
    }

    private void jpush(String json) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", json);
        new JPushReceiver().onReceive(context, intent);
    }

    @Test
    public void getuiPushWithoutPushIdIsDropped() {
        getui("{\"uuid\":1005}");
        assertEquals(0, usable[0]);
        getui("{\"uuid\":1005,\"pushID\":\"g-1\"}");
        assertEquals(1, usable[0]);
    }

    @Test
    public void jpushPushWithoutPushIdIsDroppedAndOnePushIdIsHandledOnce() {
        jpush("{\"uuid\":1005}");
        assertEquals(0, usable[0]);
        jpush("{\"uuid\":1005,\"pushID\":\"j-1\"}");
        assertEquals(1, usable[0]);
        // The same push arriving through the other channel is kept already.
        getui("{\"uuid\":1005,\"pushID\":\"j-1\"}");
        assertEquals(1, usable[0]);
    }

    @Test
    public void dispatchByCodeReachesOnlyThatCodesHandler() {
        getui("{\"uuid\":1004,\"pushID\":\"c-1\"}");
        assertEquals(0, usable[0]);
        assertEquals(1, controlCodes.size());
        jpush("{\"uuid\":1005,\"pushID\":\"c-2\"}");
        assertEquals(1, usable[0]);
        assertEquals(1, controlCodes.size());
        assertEquals(Integer.valueOf(1004), controlCodes.get(0));
    }
}
