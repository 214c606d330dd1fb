/*
 * Exposes a BufferedReader as a lazily read sequence of lines. Each iterator reads one line ahead
 * in hasNext, hands it out in next, and stops reading once readLine returns null. All iterators
 * share the one reader, so lines taken by one are gone for the others.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class LineIterable implements ItemSource<String> {

    public final BufferedReader reader;

    public LineIterable(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return new LineIterator();
    }

    private final class LineIterator implements Iterator<String>, KotlinIteratorMarker {

        public String nextLine;
        public boolean endOfStream;

        @Override
        public boolean hasNext() {
            try {
                // Reads only when no line is buffered and the end was not seen: with lines a and
                // b, successive calls read a, then b, then null, after which hasNext keeps
                // returning false without touching the reader.
                if (nextLine == null && !endOfStream) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        endOfStream = true;
                    }
                    if ((this.nextLine = readLine) == null) {
                        return false;
                    }
                    return true;
                }
                return nextLine != null;
            } catch (IOException e) {
                // 不声明受检异常，原样抛出
                throw sneakyThrow(e);
            }
        }

        @Override
        public String next() {
            if (hasNext()) {
                String res = this.nextLine;
                nextLine = null;
                Intrinsics.checkNotNull(res);
                return res;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
