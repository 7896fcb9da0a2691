/*
 * Launches a coroutine that configures a RetrofitBuilder through a DSL, runs its call on the IO
 * dispatcher and reports through the builder's callbacks.
 */
package com.soldabex.safe.retrofit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.RetrofitBuilder

suspend fun <T> CoroutineScope.retrofit(dsl: RetrofitBuilder<T>.() -> Unit) {
    launch {
        val builder = RetrofitBuilder<T>()
        dsl.invoke(builder)
        // A null call ends the coroutine silently, without running onComplete.
        val c  = builder.executeCall() ?: return@launch
        val d = async(Dispatchers.IO) {
            try {
                return@async c.execute()
            } catch (e: Exception) {
                e.printStackTrace()
                builder.onError?.invoke("error:${e.message}", -2)
                return@async null
            }
        }
        // Cancelling the deferred also cancels the underlying call and notifies onCancel.
        d.invokeOnCompletion {
            if (d.isCancelled) {
                c.cancel()
                builder.onCancel()
            }
        }
        val response = d.await()
        if (response == null) {
            builder.onError?.invoke("response null", -3)
        } else {
            if (response.isSuccessful) {
                builder.onSuccess?.invoke(response.body())
            } else {
                // Non-2xx responses report the HTTP message and status code, e.g. 404.
                builder.onError?.invoke(response.message().toString(), response.code())
            }
        }
        builder.onComplete?.invoke()
    }
}
