package com.soldabex.safe;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.soldabex.safe.serviceapi.HttpException;
import com.soldabex.safe.serviceapi.ResponseCode;
import com.soldabex.safe.serviceapi.RxOperators;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import unnamed.ApiResponse;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.GsonProvider;
import unnamed.ResponseTransformers;

/**
 * The checks every Retrofit answer goes through, fed the way the API callers feed them. The disconnection
 * case runs last: the logout it starts ends after the test, on the main looper of whatever test comes next.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ResponseTransformersTest {

    /** Parsed as Retrofit's Gson converter parses an answer: the integer code becomes a ResponseCode. */
    private static ApiResponse<String> answer(int code, String message, String body) {
        String json = "{\"code\":" + code + ",\"message\":\"" + message + "\",\"body\":\"" + body + "\"}";
        return GsonProvider.get().fromJson(json, new TypeToken<ApiResponse<String>>() { }.getType());
    }

    private static class Recorder extends EventSubscriber {
        final List<Event> received = new ArrayList<>();

        @Override
        public String getKey() {
            return "disconnection";
        }

        @Override
        public void onEvent(Event em) {
            received.add(em);
        }
    }

    @Test
    public void successPassesTheBodyOn() {
        TestObserver<ApiResponse<String>> seen = Observable.just(answer(200, "ok", "child-42"))
                .flatMap(ResponseTransformers.<String>flatMap()).test();
        seen.assertNoErrors();
        seen.assertValue(r -> "child-42".equals(r.getBody()));

        Observable.just(answer(200, "ok", "b")).flatMap(RxOperators.<String>flatMapAndComplete()).test()
                .assertValueCount(1).assertComplete();
    }

    @Test
    public void nonSuccessCodeBecomesHttpExceptionWithThatCodeAndNoDisconnection() {
        Recorder recorder = new Recorder();
        EventBus.getInstance().register(recorder);
        try {
            Observable.just(answer(-1, "server busy", "x")).flatMap(ResponseTransformers.<String>flatMap()).test()
                    .assertNoValues()
                    .assertError(e -> e instanceof HttpException
                            && ((HttpException) e).getResponseCode() == ResponseCode.UNKNOWN
                            && "server busy".equals(e.getMessage()));
            // A code the app does not know is read as UNKNOWN and fails the same way.
            Observable.just(answer(500, "boom", "x")).flatMap(RxOperators.<String>flatMapToNext()).test()
                    .assertNoValues()
                    .assertError(e -> e instanceof HttpException
                            && ((HttpException) e).getResponseCode() == ResponseCode.UNKNOWN);
        } finally {
            EventBus.getInstance().unregister(recorder);
        }
        assertEquals(0, recorder.received.size());
    }

    @Test
    public void z_disconnectionFailsAndPostsDisconnection() {
        Recorder recorder = new Recorder();
        EventBus.getInstance().register(recorder);
        try {
            Observable.just(answer(-2, "session expired", "x")).flatMap(ResponseTransformers.<String>flatMap()).test()
                    .assertNoValues()
                    .assertError(e -> e instanceof HttpException
                            && ((HttpException) e).getResponseCode() == ResponseCode.DISCONNECTION);
        } finally {
            EventBus.getInstance().unregister(recorder);
        }
        assertEquals(1, recorder.received.size());
    }
}
