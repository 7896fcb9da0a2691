package unnamed

/**
 * Rethrows the exception held by a failed Result and ignores any other value.
 */
object ResultUtils {
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) {
            result.exceptionOrNull()?.let { throw it }
        }
    }

    fun failure(exception: Throwable): Any {
        return Result.failure<Any>(exception)
    }
}
