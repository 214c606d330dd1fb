package unnamed

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Builds a coroutine dispatcher on a one-thread pool; EventRepo2 creates it lazily as
 * ioDispatcher.
 */
internal object SingleThreadExecutorSupplier : () -> CoroutineContext {
	override fun invoke(): CoroutineContext {
		val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
		return dispatcher
	}
}
