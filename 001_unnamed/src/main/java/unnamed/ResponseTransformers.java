package unnamed;

public class ResponseTransformers {

    /**
     * Meant for flatMap. Each call creates a new checker.
     */
    public static <T> Function<ApiResponse2<T>, Observable2<ApiResponse2<T>>> flatMap() {
        return new ResponseCheckTransformer<>();
    }
}
