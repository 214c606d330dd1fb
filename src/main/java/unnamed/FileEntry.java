/*
 * FileSystemError subtype that passes both files and the reason unchanged.
 */
package unnamed;

import java.io.File;

public final class FileEntry extends FileSystemError {

    public FileEntry(File file, File otherFile, String reason) {

        super(file, otherFile, reason);
    }
}
