/*
 * A singleton that forwards every AppVersionApi2 call to one ServiceFactory-created service.
 */
package unnamed

object AppVersionApi : AppVersionApi2 by ServiceFactory.create(AppVersionApi2::class.java) {
    val api: AppVersionApi2 get() = this
}
