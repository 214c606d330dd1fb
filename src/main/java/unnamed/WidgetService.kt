/*
 * Shares one WidgetApi service built by ServiceFactory; api returns this object.
 */
package unnamed

object WidgetService : WidgetApi by ServiceFactory.create(WidgetApi::class.java) {
    val api: WidgetApi get() = this
}
