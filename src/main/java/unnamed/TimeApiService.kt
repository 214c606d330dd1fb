/*
 * Singleton TimeApi that forwards calls to ServiceFactory's Retrofit service; delegate returns the
 * object itself.
 */
package unnamed

object TimeApiService : TimeApi by ServiceFactory.create(TimeApi::class.java) {
    val delegate: TimeApi get() = this
}
