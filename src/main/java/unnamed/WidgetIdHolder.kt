package unnamed

/**
 * What the stored widget entries (configures and data sources) share: the id of their widget.
 */
interface WidgetIdHolder {
    val widgetId: Int
}
