/*
 * Base for factories that create a PropertyHolder of a requested class for a key.
 */
package unnamed;

public abstract class AbstractViewModelFactory extends RequeryFactory implements ModelFactory {
    public abstract <T extends PropertyHolder> T create(String key, Class<T> modelClass);
}
