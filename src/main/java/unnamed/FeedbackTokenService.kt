/*
 * Delegates every FeedbackApi call to one instance built by ServiceFactory; service returns this
 * object.
 */
package unnamed

object FeedbackTokenService : FeedbackApi by ServiceFactory.create(FeedbackApi::class.java) {
    val service: FeedbackApi get() = this
}
