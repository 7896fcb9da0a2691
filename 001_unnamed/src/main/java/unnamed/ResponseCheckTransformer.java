package unnamed;

import com.soldabex.safe.serviceapi.HttpException;
import com.soldabex.safe.serviceapi.ResponseCode;

/**
 * A non-SUCCESS response becomes an HttpException carrying the server message and code, so onNext
 * only ever sees SUCCESS responses.
 */
class ResponseCheckTransformer<T> implements Function<ApiResponse2<T>, Observable2<ApiResponse2<T>>> {
    @Override
    public Observable2<ApiResponse2<T>> apply(final ApiResponse2<T> data) {
        return Observable2.create((ObservableOnSubscribe<ApiResponse2<T>>) emitter -> {
            ResponseCode code = data.getCode();
            if (ResponseCode.SUCCESS == code) {
                emitter.onNext(data);
            } else {
                emitter.onError(new HttpException(data.getMessage(), code));
            }
        });
    }
}
