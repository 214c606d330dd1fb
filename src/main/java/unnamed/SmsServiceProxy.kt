/*
 * Singleton SmsApi that forwards each call to ServiceFactory's Retrofit service; delegate returns
 * the object itself.
 */
package unnamed

object SmsServiceProxy : SmsApi by ServiceFactory.create(SmsApi::class.java) {
    val delegate: SmsApi get() = this
}
