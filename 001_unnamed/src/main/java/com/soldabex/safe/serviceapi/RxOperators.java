/*
 * Turns server `ApiResponse` objects into RxJava streams that fail when the response code is not
 * `ResponseCode.SUCCESS`, and provides scheduler transformers for those streams. `flatMapToNext`
 * and `flatMapAndComplete` are meant to be passed to `flatMap`, and they differ only in whether
 * the inner stream completes. A failed response becomes an `HttpException` carrying the server
 * message and code.
 */
package com.soldabex.safe.serviceapi;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiResponse;

public class RxOperators {

    /**
     * The inner `Observable` emits a successful response but never calls `onComplete`, so a
     * `flatMap` built on it never completes either; use `flatMapAndComplete` when completion
     * matters.
     */
    public static <T> Function<ApiResponse<T>, Observable<ApiResponse<T>>> flatMapToNext() {
        return response -> Observable.create(j -> {
            if (ResponseCode.SUCCESS == response.getCode()) {
                j.onNext(response);
            } else {
                j.onError(new HttpException(response.getMessage(), response.getCode()));
            }
        });
    }

    public static <T> Function<ApiResponse<T>, Observable<ApiResponse<T>>> flatMapAndComplete() {
        return response -> Observable.create(j -> {
            if (ResponseCode.SUCCESS == response.getCode()) {
                j.onNext(response);
                j.onComplete();
            } else {
                j.onError(new HttpException(response.getMessage(), response.getCode()));
            }
        });
    }

    public static <T> ObservableTransformer<T, T> io2main(){
        // Upstream work runs on the IO pool and results are delivered on the Android main thread.
        return UPSTREAM -> UPSTREAM.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public static <T> ObservableTransformer<T, T> io(){
        return UPSTREAM -> UPSTREAM.subscribeOn(Schedulers.io());
    }


}
