/*
 * Splits a character sequence on one separator character by draining a CharSplitIterator built
 * from the splitter's strategy, and returns the pieces as an unmodifiable list. The iterator is
 * given a no-op trimmer, omitEmptyStrings set to false and a limit of Integer.MAX_VALUE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TextSplitter {
    public final CharMatcher trimmer;
    public final Strategy strategy;
    public final int limit;

    public TextSplitter(Strategy strategy) {
        CharMatcher.NoOp noOp = CharMatcher.NoOp.INSTANCE;
        this.strategy = strategy;
        this.trimmer = noOp;
        this.limit = Integer.MAX_VALUE;
    }

    public static TextSplitter ofChar(char separator) {
        return new TextSplitter(new CharStrategy(new CharMatcher.Single(separator)));
    }


    public List<String> split(CharSequence sequence) {
        Objects.requireNonNull(sequence);
        // The strategy is cast to CharStrategy, so a splitter built with any other Strategy throws
        // ClassCastException here.
        CharStrategy charStrategy = (CharStrategy) strategy;
        Objects.requireNonNull(charStrategy);
        AbstractIterator<String> iter = new CharSplitIterator(charStrategy, this, sequence);
        ArrayList<String> result = new ArrayList<>();
        while (iter.hasNext()) {
            result.add(iter.next());
        }
        return Collections.unmodifiableList(result);
    }

    public interface Strategy {

    }

    /**
     * Iterator state is copied from the splitter at creation (trimmer and limit), with
     * omitEmptyStrings fixed to false and offset starting at 0.
     */
    public abstract static class SplitterIterator extends AbstractIterator<String> {
        public final CharMatcher trimmer;
        public final boolean omitEmptyStrings;
        public final CharSequence toSplit;
        public int limit;
        public int offset = 0;

        public SplitterIterator(TextSplitter splitter, CharSequence toSplit) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = false;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }
    }

}
