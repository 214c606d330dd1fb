/*
 * Holds a CompositeLoaderFactory built from the given pool of Throwable lists, plus an Entries map
 * that groups ModelLoader lists by model class. Entries starts empty, and each class maps to one
 * ModelLoaderBucket wrapping the list it was given.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

    public final Entries entries;
    public final CompositeLoaderFactory multiModelLoaderFactory;

    public ModelLoaderRegistry(ObjectPool<List<Throwable>> throwableListPool) {
        CompositeLoaderFactory factory = new CompositeLoaderFactory(throwableListPool);
        entries = new Entries();
        this.multiModelLoaderFactory = factory;
    }

    public static class Entries {
        public static class ModelLoaderBucket<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public ModelLoaderBucket(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
        public final Map<Class<?>, ModelLoaderBucket<?>> bucketsByModelClass = new HashMap<>();
    }

}
