package unnamed

/**
 * Singleton that forwards every activity call to the ActivityApi made by ServiceFactory.
 */
object ActivityApiService : ActivityApi by ServiceFactory.create(ActivityApi::class.java) {
    val api: ActivityApi get() = this
}
