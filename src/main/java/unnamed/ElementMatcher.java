/*
 * Stateless helper serving several interfaces: it filters ID3 frame ids, creates a BundleModel
 * from a Bundle, tests whether a view is clickable and visible, and passes support and description
 * checks to helper classes. The constructor's int is not stored, so the three constants behave the
 * same.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class ElementMatcher implements BaseModel.Factory, Id3Decoder.FramePredicate, Constants, SupportCheck {
    public static final ElementMatcher KIND_ONE = new ElementMatcher(1);
    public static final ElementMatcher KIND_TWO = new ElementMatcher(2);
    public static final ElementMatcher KIND_THREE = new ElementMatcher(3);

    public ElementMatcher(int i2) {
    }

    @Override
    public boolean isSupported() {
        return SupportCheckDefaults.isSupported(this);
    }

    // accepts COMM and MLLT frames (three-letter ids in ID3 v2.2)
    @Override
    public boolean evaluate(int i2, int i3, int i4, int i5, int i6) {
        return (i3 == 67 && i4 == 79 && i5 == 77 && (i6 == 77 || i2 == 2)) || (i3 == 77 && i4 == 76 && i5 == 76 && (i6 == 84 || i2 == 2));
    }

    @Override
    public BaseModel createFromBundle(Bundle arg0) {
        return new BundleModel(arg0);
    }

    public String describe(DescriptionSource arg0) {
        return DescriptionHelper.describe(arg0);
    }

    @Override
    public boolean isVisibleAndClickable(View view) {
        // Visibility 0 is View.VISIBLE, so invisible and gone views fail.
        return view.isClickable() && view.getVisibility() == 0;
    }
}
