// The settings of one retrofit { } call (RetrofitScope.kt): the Call to run and its callbacks.
package unnamed

import retrofit2.Call

class RetrofitBuilder<T> {

    var api: Call<T>? = null

    var onSuccess: ((T?) -> Unit)? = null

    /** Receives the message and the HTTP code, or -2 for an exception and -3 for no response. */
    var onError: ((String, Int) -> Unit)? = null

    var onComplete: (() -> Unit)? = null

    var onCancel: () -> Unit = {}

    fun executeCall(): Call<T>? = api
}
