/*
 * Abstract callback receiving either a retrieved Typeface or an integer failure reason.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class FontRequestCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean isLastRequest);

    public abstract void onFontRequestFailed(int reason);

}
