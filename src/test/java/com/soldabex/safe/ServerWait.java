package com.soldabex.safe;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import unnamed.ConfigProvider;
import unnamed.ParentApi;
import unnamed.ServiceFactory;

/** Shared by the tests that talk to the server stand-in: binding a device, and waiting for answers. */
final class ServerWait {

    private ServerWait() {
    }

    /** The stand-in answers children's data only to a bound device's token. */
    static void bind() {
        String token = ServiceFactory.createService(ParentApi.class)
                .bind(7L, 77L, null, "Pixel", "15", "imei-9", "PHONE", "push-9").blockingFirst().getBody().getToken();
        ConfigProvider.addHeader("token", token);
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            fail("no answer from the server stand-in");
        }
    }
}
