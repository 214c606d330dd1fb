package unnamed;

/**
 * Adds no members; it only narrows EventListener to AbstractDefaultsBase events.
 */
public interface MediaListSource extends EventListener<AbstractDefaultsBase> {
}
