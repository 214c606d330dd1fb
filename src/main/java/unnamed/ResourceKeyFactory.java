/*
 * FileWriter2 of RecyclableResource values that also offers createKey, taking Options.
 */
package unnamed;

public interface ResourceKeyFactory<T> extends FileWriter2<RecyclableResource<T>> {
    com.bumptech.glide.load.c createKey(Options options);
}
