/*
 * Lazily splits a text into pieces, working out each piece only when hasNext needs one and caching
 * it in next until next() hands it out. The state field drives the protocol. hasNext maps the
 * state through StateMapper to decide whether to answer at once or compute a piece. The
 * computation reads and advances the offset, limit, trimmer and omitEmpty values held by the
 * TextSplitter.SplitterIterator subclass. hasNext may be called repeatedly before next(), and
 * next() resets the state so the following hasNext computes a fresh piece.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public abstract class AbstractIterator<T> implements Iterator<T> {
    /**
     * hasNext sets 4 while computing and 1 once a piece is cached, the splitting loop sets 3 when
     * the text is used up, and next() restores 2 after returning a piece.
     */
    public int state = 2;
    @CheckForNull
    public T next;

    @Override
    public final boolean hasNext() {
        int current = this.state;
        boolean z = true;
        // A state of 4 means a computation is under way, so a call made from inside it fails
        // instead of recursing.
        if (current == 4) {
            throw new IllegalStateException();
        }
        // Mapped index 0 returns true with the cached piece, index 2 returns false, and any other
        // index computes a new piece.
        int indexOf = StateMapper.indexOf(current);
        if (indexOf != 0) {
            if (indexOf != 2) {
                this.state = 4;
                // Computes the next piece of the split text
                TextSplitter.SplitterIterator iterator = (TextSplitter.SplitterIterator) this;
                int start = iterator.offset;
                String piece;
                while (true) {
                    int offset = iterator.offset;
                    // An offset of -1 means the previous piece reached the end of the text, so
                    // iteration ends with no piece.
                    if (offset == -1) {
                        iterator.state = 3;
                        piece = null;
                        break;
                    }
                    CharSplitIterator splitIterator = (CharSplitIterator) iterator;
                    int end = splitIterator.owner.separator.indexIn(splitIterator.text, offset);
                    // With no further separator, the piece runs to the end of the text, and -1
                    // makes the following call finish.
                    if (end == -1) {
                        end = iterator.text.length();
                        iterator.offset = -1;
                    } else {
                        iterator.offset = end + 1;
                    }
                    int nextOffset = iterator.offset;
                    // If the offset has not moved past the piece start, it steps one character and
                    // searches again, finishing once it passes the text end.
                    if (nextOffset == start) {
                        nextOffset++;
                        iterator.offset = nextOffset;
                        if (nextOffset > iterator.text.length()) {
                            iterator.offset = -1;
                        }
                        continue;
                    }
                    // Drops trimmer characters from the front here and from the back in the loop
                    // below, never letting end pass start.
                    for (; start < end && iterator.trimmer.matches(iterator.text.charAt(start)); start++) {}
                    int previous;
                    for (; end > start; end = previous) {
                        CharFilter trimmer = iterator.trimmer;
                        CharSequence text = iterator.text;
                        previous = end - 1;
                        if (!trimmer.matches(text.charAt(previous))) {
                            break;
                        }
                    }
                    // Skips empty pieces when omitEmpty is set: for "a,,b" split on a comma, the
                    // second call sees start 2 and end 2, restarts at 3 and returns "b".
                    if (iterator.omitEmpty && start == end) {
                        start = iterator.offset;
                        continue;
                    }
                    int limit = iterator.limit;
                    // When only one piece is left under the limit, it takes the rest of the text
                    // trimmed at its end, and the offset of -1 ends iteration; otherwise the limit
                    // is counted down.
                    if (limit == 1) {
                        end = iterator.text.length();
                        iterator.offset = -1;
                        int previousEnd;
                        for (; end > start; end = previousEnd) {
                            CharFilter trimmer = iterator.trimmer;
                            CharSequence text = iterator.text;
                            previousEnd = end - 1;
                            if (!trimmer.matches(text.charAt(previousEnd))) {
                                break;
                            }
                        }
                    } else {
                        iterator.limit = limit - 1;
                    }
                    piece = iterator.text.subSequence(start, end).toString();
                    break;
                }
                this.next = (T) piece;
                if (this.state != 3) {
                    this.state = 1;
                    return z;
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public final T next() {
        if (hasNext()) {
            this.state = 2;
            T t = this.next;
            this.next = null;
            return t;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
