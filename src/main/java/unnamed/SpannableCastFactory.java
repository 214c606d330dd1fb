package unnamed;

import android.text.Spannable;

/**
 * A Spannable.Factory for text that is already spannable: it hands the text itself back instead of
 * copying it (GrowthView sets its rows' text as SPANNABLE).
 */
public final class SpannableCastFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {
        return source instanceof Spannable ? (Spannable) source : super.newSpannable(source);
    }
}
