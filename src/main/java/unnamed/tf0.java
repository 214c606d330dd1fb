/*
 * Interface of five methods over uf0 input, vf0 output and l02 positions; a and f may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface tf0 {
    boolean a(uf0 input) throws IOException;
    void i(vf0 output);
    int f(uf0 input, l02 seekPosition) throws IOException;
    void c(long position, long timeUs);
    void release();
}
