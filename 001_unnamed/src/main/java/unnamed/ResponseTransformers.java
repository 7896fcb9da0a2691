/*
 * Factory for the response check used with flatMap; each call returns a new transformer.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ResponseTransformers {

    public static <T> Function<ApiResponse<T>, Observable<ApiResponse<T>>> flatMap() {
        return new ResponseCheckTransformer<>();
    }
}
