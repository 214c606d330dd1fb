package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineDispatcher3] is responsible for dispatching the execution of a coroutine
 * to an appropriate thread.
 */
abstract class CoroutineDispatcher3 :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    /**
     * Returns `true` if the execution of the coroutine should be performed with [dispatch] method.
     * An [UnconfinedDispatcher] never needs it.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    /**
     * Moves the execution of the coroutine represented by a given [context] to the thread represented
     * by this dispatcher. Subclasses of this class must override this method.
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Final so every intercepted continuation is a DispatchedContinuation, which the cast in
     * releaseInterceptedContinuation relies on.
     */
    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * Uses the ContinuationInterceptor defaults, which resolve polymorphic keys such as Key below.
     */
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super<ContinuationInterceptor>.get(key)

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        super<ContinuationInterceptor>.minusKey(key)

    /**
     * Releases the [continuation], which is expected to be a [DispatchedContinuation].
     */
    public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    override fun toString(): String = "${this::class.java.simpleName}@${hexAddress}"

    /**
     * context[Key] yields the interceptor only when it is a CoroutineDispatcher3, otherwise null.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher3>(
        ContinuationInterceptor,
        { if (it is CoroutineDispatcher3) it else null }
    )
}
