package unnamed

/**
 * Singleton wrapper: every call forwards unchanged to the service built by ServiceFactory.
 */
object PushSubscriptionApi : PushSubscriptionService by ServiceFactory.create(PushSubscriptionService::class.java) {
    val api: PushSubscriptionService get() = this
}
