/*
 * Static file helpers. One deletes a file or directory tree recursively and reports success as a
 * boolean; the other reads a whole text file into one string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class FileUtils {

    public static boolean deleteRecursively(File file) {
        // A null or missing path counts as already deleted and returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        final File[] files = file.listFiles();
        // listFiles returns null when the directory can't be listed; in that case the method
        // returns true without deleting the directory.
        if (files == null) {
            return true;
        }
        for (final File child : files) {
            // Stops at the first child that fails, which leaves later siblings and the parent
            // directory in place.
            if (!deleteRecursively(child)) {
                return false;
            }
        }
        // The directory is deleted last because File.delete fails on a directory that is not
        // empty.
        return file.delete();
    }

    public static String readTextFile(File file) throws IOException {
        if (file.exists() && file.isFile() && file.canRead()) {
            StringBuilder stringBuilder = new StringBuilder();
            try (BufferedReader bw = new BufferedReader(new FileReader(file))) {
                String fileLine = bw.readLine();
                if (fileLine != null) {
                    stringBuilder.append(fileLine);
                }
                // Lines are joined with \n and no trailing newline is kept; for example, a file
                // containing "a\nb\n" reads back as "a\nb".
                while ((fileLine = bw.readLine()) != null) {
                    stringBuilder.append("\n").append(fileLine);
                }
            }
            return stringBuilder.toString();
        }
        // When the path is missing, is not a regular file or can't be read, the method returns
        // null rather than throwing.
        return null;
    }
}
