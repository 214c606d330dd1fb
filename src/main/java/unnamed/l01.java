package unnamed;

/**
 * Stands for kotlin.reflect.KProperty (obfuscated name), the type of delegated-property metadata.
 */
public interface l01<V> extends kotlin.reflect.KProperty<V> {
}
