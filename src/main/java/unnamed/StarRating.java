/*
 * Rating out of maxStars stars. The one-argument constructor gives an unrated value, and the
 * two-argument one requires starRating to lie in [0, maxStars]. equals and hashCode both use
 * maxStars and starRating.
 */
package unnamed;

import java.util.Arrays;

public final class StarRating extends RatingBase {
    public static final int FIELD_STAR_RATING = 0;

    public final int maxStars;

    public final float starRating;

    public StarRating(int maxStars) {
        ArgumentChecks.checkArgument((maxStars > 0), "maxStars must be a positive integer");
        this.maxStars = maxStars;
        // -1 marks the unrated value. It lies outside the allowed range [0, maxStars], so it
        // cannot be mistaken for a real rating.
        this.starRating = -1.0F;
    }

    public StarRating(int maxStars, float starRating) {
        ArgumentChecks.checkArgument((maxStars > 0), "maxStars must be a positive integer");
        // With maxStars 5, a rating of 5.0 passes, while 5.5 or -0.5 fails the check.
        ArgumentChecks.checkArgument((starRating >= 0.0F && starRating <= maxStars), "starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    /**
     * Keys use base 36: field 0 gives "0", field 10 gives "a" and field 36 gives "10".
     */
    public static String intToKey(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StarRating))
            return false;
        StarRating rating = (StarRating) other;
        return this.maxStars == rating.maxStars && this.starRating == rating.starRating;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { Integer.valueOf(this.maxStars), Float.valueOf(this.starRating) });
    }
}
