package unnamed

/** Whether the user granted the storage permission that a download asked for. */
class PermissionResultEvent(val granted: Boolean, val type: Int) : AnalyticsBusHolder {
    override fun getName() = "permission_result"

    override fun getParams(): Map<String, *> = mapOf("granted" to granted)
}
