package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * The result depends only on the provider. Neither uri nor responseHeaders is read.
 */
public final class UriResolver {

  /**
   * Returns the provider's default array; the URI and the response headers are not consulted.
   *
   * @param extractorsProvider The {@link ExtractorsProvider} to get the array from.
   * @param uri The URI of the input.
   * @param responseHeaders The response headers associated with {@code uri}.
   * @return The provider's default array.
   */
  public static Extractor[] resolve(
      ExtractorsProvider extractorsProvider,
      Uri uri,
      Map responseHeaders) {
    return extractorsProvider.getDefaultHandlers();
  }
}
