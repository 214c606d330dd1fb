package unnamed

/**
 * Analytics of the upload privilege dialogs: [action] (show, click, close, confirm, cancel) on
 * dialog [type] (9 the daily photo quota, 10 a VIP ticket offer, 12 a full album) for a child.
 */
class PrivilegeDialogEvent(action: String, type: Int, childId: String) : AnalyticsBusHolder {
    private val params = mapOf("action" to action, "type" to type, "child_id" to childId)

    override fun getName() = "privilege_dialog"

    override fun getParams(): Map<String, *> = params
}
