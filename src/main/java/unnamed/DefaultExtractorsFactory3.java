package unnamed;

/**
 * Factory that supplies a single {@link DefaultExtractor}.
 */
public final class DefaultExtractorsFactory3 implements UriHandlerProvider {

  public static final DefaultExtractorsFactory3 INSTANCE = new DefaultExtractorsFactory3();

  @Override
  public final Extractor[] getDefaultHandlers() {
    // Builds a new array and extractor on every call; only INSTANCE is shared.
    return new Extractor[] {new DefaultExtractor()};
  }

}
