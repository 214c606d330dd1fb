/*
 * Accepts breadcrumbs, a user and key-value string tags.
 */
package unnamed;

public interface ScopeSink {
  void addBreadcrumb(final Breadcrumb breadcrumb);

  void setUser(final io.sentry.protocol.User user);

  void setTag(final String key, final String value);
}
