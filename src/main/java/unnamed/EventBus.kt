package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Receives the events of the types it subscribed to, on the main thread.
 */
fun interface EventListener<in E> {
    fun onEvent(event: E)
}

/**
 * The event bus of a repository. A listener subscribes with the event classes it wants (none means
 * all) and gets each matching event on the main thread. post() takes the event's class and a
 * supplier, so an event nobody wants is never built. The last [replay] events are kept and handed
 * to a new listener when it subscribes.
 */
class EventBus<E : Any>(private val replay: Int = 0) {
    private class Subscription<E>(val listener: EventListener<E>, val types: List<Class<*>>) {
        fun accepts(type: Class<*>) = types.isEmpty() || types.any { it.isAssignableFrom(type) }
    }

    private val subscriptions = mutableListOf<Subscription<E>>()
    private val recent = ArrayDeque<Pair<Class<*>, E>>()

    fun subscribe(listener: EventListener<E>, vararg types: Class<*>) {
        val subscription = Subscription(listener, types.toList())
        val replayed = synchronized(this) {
            subscriptions.removeAll { it.listener == listener }
            subscriptions.add(subscription)
            recent.filter { subscription.accepts(it.first) }
        }
        for ((_, event) in replayed) {
            deliver { if (isSubscribed(subscription)) listener.onEvent(event) }
        }
    }

    fun unsubscribe(listener: EventListener<E>) {
        synchronized(this) {
            subscriptions.removeAll { it.listener == listener }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun post(type: Class<*>, supplier: () -> Any?) {
        val targets = synchronized(this) { subscriptions.filter { it.accepts(type) } }
        if (targets.isEmpty() && replay == 0) return
        val event = supplier() as E
        if (replay > 0) {
            synchronized(this) {
                recent.addLast(type to event)
                while (recent.size > replay) recent.removeFirst()
            }
        }
        for (target in targets) {
            deliver { if (isSubscribed(target)) target.listener.onEvent(event) }
        }
    }

    fun post(event: E) = post(event.javaClass) { event }

    fun publish(type: Class<*>, supplier: () -> Any?) = post(type, supplier)

    fun send(type: Class<*>, supplier: () -> Any?) = post(type, supplier)

    private fun isSubscribed(subscription: Subscription<E>) = synchronized(this) { subscription in subscriptions }

    private fun deliver(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private companion object {
        val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
