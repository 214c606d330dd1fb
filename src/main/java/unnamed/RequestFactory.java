/*
 * Builds an ApiRequest from an EventLoggerHolder and a FragmentTimeThemeBinding.
 */
package unnamed;

public interface RequestFactory {

    ApiRequest create(EventLoggerHolder callback, FragmentTimeThemeBinding apis);
}
