/*
 * Wraps one ApiResponse in an Observable: a SUCCESS code emits the response and completes. Any
 * other code logs the message and emits an HttpException carrying the message and code.
 */
package unnamed;

import com.soldabex.safe.common.exception.HttpException;
import com.soldabex.safe.serviceapi.ResponseCode;

import io.reactivex.Observable;

/**
 * 处理ApiResponse的响应，然后发送HttpException
 */
@Deprecated
public class ResponseTransformer2 {

    // 接口返回数据经过该业务方法处理后，均为服务端成功时的返回数据
    @Deprecated
    public static <T> Observable<ApiResponse<T>> processResponse(final ApiResponse<T> response) {
        // The lambda runs on each subscription, so each subscriber gets its own emission.
        return Observable.create(emitter -> {
            final ResponseCode status = response.getCode();
            if (ResponseCode.SUCCESS == status) {
                emitter.onNext(response);
                emitter.onComplete();
            } else {
                Logger.error("http", response.getMessage());
                emitter.onError(new HttpException(response.getMessage(), status));
                // session失效
                if (ResponseCode.DISCONNECTION == status) {
                    // This runs after onError, and it posts the disconnection event only while
                    // SessionStore reports a logged-in user.
                    if (SessionStore.isLoggedIn()) {//如果是登陆的需要显示
                        // 作出相应处理，发布下线消息
                        EventBus.getInstance().post(new Event("disconnection"));
                    }
                }
            }
        });
    }
}
