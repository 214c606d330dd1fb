/*
 * Wraps a non-null File as a recyclable resource whose size always counts as 1 and whose recycle
 * does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Objects;

public class FileResource implements RecyclableResource {

    public final Object file;

    public FileResource(@NonNull final File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @NonNull
    @Override
    public Class getResourceClass() {
        // Returns the runtime class of the stored object, which the constructor fixes as a File.
        return this.file.getClass();
    }

    @NonNull
    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
