/*
 * A single shared GrowthApi whose every call is delegated to ServiceFactory's instance.
 */
package unnamed

object GrowthService : GrowthApi by ServiceFactory.create(GrowthApi::class.java) {
    /**
     * Returns this object itself, so calls still go to the delegate.
     */
    val api: GrowthApi get() = this
}
