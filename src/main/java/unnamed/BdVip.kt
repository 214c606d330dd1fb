package unnamed

/** Analytics event "bd_vip": where (from) a VIP action (type) was started for a child. */
class BdVip(from: String, type: String, childId: String) : AnalyticsBusHolder {
    private val params = mapOf("from" to from, "type" to type, "child_id" to childId)

    override fun getName() = "bd_vip"

    override fun getParams(): Map<String, *> = params
}
