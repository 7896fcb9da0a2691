package unnamed;

/**
 *  Json数据请求的重试策略。
 */
class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

}
