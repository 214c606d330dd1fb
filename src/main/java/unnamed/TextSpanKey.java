/*
 * A mutable key made of text plus start and end positions.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class TextSpanKey {
    public String text;
    public int start;
    public int end;

    public TextSpanKey(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextSpanKey)) {
            return false;
        }

        TextSpanKey other = (TextSpanKey) o;
        // start is compared only when both starts are non-negative, so a negative start on either
        // side matches any start; e.g. ("ab", -1, 5) equals ("ab", 3, 5).
        if (this.start >= 0 && other.start >= 0) {
            return TextUtils.equals(this.text, other.text)
                    && this.start == other.start && this.end == other.end;
        } else {
            return TextUtils.equals(this.text, other.text) && this.end == other.end;
        }
    }

    @Override
    public int hashCode() {
        // start is left out of the hash so that keys equal through a negative start still hash
        // alike.
        return Objects.hash(text, end);
    }
}
