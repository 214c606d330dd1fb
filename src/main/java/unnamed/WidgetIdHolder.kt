package unnamed

/**
 * A widget's stored data, keyed by the app widget id (WidgetConfigure, WidgetDataSource).
 */
interface WidgetIdHolder {
    val widgetId: Int
}
