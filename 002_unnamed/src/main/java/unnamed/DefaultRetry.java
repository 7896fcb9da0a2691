/*
 * Package-private DefaultRetryPolicy subclass that adds nothing; EncryptedRequest installs one on
 * each request.
 */
package unnamed;

class DefaultRetry extends com.android.volley.DefaultRetryPolicy {

    DefaultRetry()
    {
    }

}
