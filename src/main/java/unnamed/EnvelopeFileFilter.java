/*
 * Accepts only file names that end in ".envelope" and ignores the directory argument. The match is
 * case-sensitive, so "a.ENVELOPE" is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EnvelopeFileFilter implements FilenameFilter {
    public static final EnvelopeFileFilter INSTANCE = new EnvelopeFileFilter();

    @Override
    public final boolean accept(File file, String name) {
        int mode = EnvelopeCache.mode;
        return name.endsWith(".envelope");
    }
}
