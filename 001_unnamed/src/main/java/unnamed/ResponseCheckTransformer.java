/*
 * Checks an ApiResponse's code: SUCCESS passes the response on and completes, while any other code
 * ends the stream with an HttpException.
 */
package unnamed;

import com.soldabex.safe.serviceapi.HttpException;
import com.soldabex.safe.serviceapi.ResponseCode;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class ResponseCheckTransformer<T> implements Function<ApiResponse<T>, Observable<ApiResponse<T>>> {
    @Override
    public Observable<ApiResponse<T>> apply(final ApiResponse<T> data) {
        // The check runs when the Observable is subscribed to, not when apply is called.
        return Observable.create(emitter -> {
            ResponseCode code = data.getCode();
            if (ResponseCode.SUCCESS == code) {
                emitter.onNext(data);
                emitter.onComplete();
            } else {
                // The message and code both come from the response; a null code also counts as
                // failure.
                emitter.onError(new HttpException(data.getMessage(), code));
                // The session is gone: tell the app, as ResponseTransformer2 does.
                if (ResponseCode.DISCONNECTION == code) {
                    EventBus.getInstance().post(new Event("disconnection"));
                }
            }
        });
    }
}
