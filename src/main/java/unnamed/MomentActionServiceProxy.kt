package unnamed

/**
 * Shared proxy for the moment feed; each call goes unchanged to a delegate built by ServiceFactory.
 */
object MomentActionServiceProxy : MomentActionService by ServiceFactory.create(MomentActionService::class.java) {
    val delegate: MomentActionService get() = this
}
