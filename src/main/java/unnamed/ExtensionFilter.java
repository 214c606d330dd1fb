/*
 * Adapts a NameMatcher to java.io.FilenameFilter: a directory entry is accepted when the matcher
 * accepts its name, and the directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter {

    public final NameMatcher filter;

    public ExtensionFilter(NameMatcher matcher) {
        this.filter = matcher;
    }

    @Override
    public final boolean accept(File file, String str) {
        return this.filter.matches(str);
    }
}
