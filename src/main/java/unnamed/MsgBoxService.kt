/*
 * Shared MsgBoxApi whose calls go to ServiceFactory's instance.
 */
package unnamed

object MsgBoxService : MsgBoxApi by ServiceFactory.create(MsgBoxApi::class.java) {
    val delegate: MsgBoxApi get() = this
}
