package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

/** Hands a text that is already Spannable back as it is, so setText(.., SPANNABLE) makes no copy. */
public final class SpannableCastFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {
        return source instanceof Spannable ? (Spannable) source : new SpannableString(source);
    }
}
