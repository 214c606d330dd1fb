package unnamed

/**
 * A message box's analytics event: what the user did (action) with the box of this module
 * (pop type), page (message name) and code (message id).
 */
class AnalyticsEvent(module: String, page: String, action: Action, code: String) : AnalyticsBusHolder {
    private val params = mapOf("module" to module, "page" to page, "action" to action.value, "code" to code)

    override fun getName() = "msg_box"

    override fun getParams(): Map<String, *> = params

    enum class Action(val value: String) { SHOW_POP_WIN("show_pop_win"), CLOSE("close"), CLICK_BUTTON("click_button") }
}
