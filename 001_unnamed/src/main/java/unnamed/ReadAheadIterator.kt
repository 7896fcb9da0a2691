/*
 * Turns a subclass's computeNext into an Iterator by caching one value ahead. hasNext calls
 * computeNext only when nothing is cached; computeNext must call setNext or done, and next clears
 * the cache after handing out the value.
 */
package unnamed

private enum class State { Ready, NotReady, Done, Failed }

abstract class ReadAheadIterator<T> : Iterator<T> {
    override fun hasNext(): Boolean {
        // State is Failed during computeNext and stays so if it neither set a value nor finished,
        // so a later hasNext throws IllegalArgumentException.
        require(this.readAhead != State.Failed)
        val currentState: Boolean
        when (this.readAhead) {
            State.Done -> currentState = false
            State.Ready -> currentState = true
            else -> return this.tryToComputeNext()
        }

        return currentState
    }

    override fun next(): T {
        if (!this.hasNext()) {
            throw java.util.NoSuchElementException()
        } else {
            this.readAhead = State.NotReady
            // The cast is unchecked, so a nullable T passes its null through.
            return this.nextValue as T
        }
    }

    private fun tryToComputeNext(): Boolean {
        this.readAhead = State.Failed
        this.computeNext()
        return this.readAhead == State.Ready
    }

    protected fun setNext(value: T) {
        this.nextValue = value
        this.readAhead = State.Ready
    }

    protected fun done() {
        this.readAhead = State.Done
    }

    protected abstract fun computeNext()

    private var readAhead: State = State.NotReady

    private var nextValue: T? = null
}
