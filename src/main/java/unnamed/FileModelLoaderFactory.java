/*
 * Glide component for File sources: a wraps the file in ci0, ignoring width, height and options,
 * and b accepts every File.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileModelLoaderFactory implements com.bumptech.glide.load.f {
    @Override
    public tb2 a(Object obj, int width, int height, lw1 options) throws IOException {
        File file = (File) obj;
        return new ci0(file);
    }

    @Override
    public boolean b(Object obj, lw1 options) throws IOException {
        File file = (File) obj;
        return true;
    }
}
