/*
 * Kotlin one-argument function object, used as a click handler, that applies Gender.UNKNOWN to the
 * captured create-album activity and returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Gender;
import com.netease.boo.ui.CreateAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAlbumClickListener extends Lambda implements Function1 {
    public final CreateAlbumActivity activity;

    public CreateAlbumClickListener(final CreateAlbumActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-View argument fails the cast with ClassCastException; a null argument passes the
        // cast and is rejected by the not-null check.
        Intrinsics.checkNotNullParameter((View) o, "it");
        CreateAlbumActivity.Companion.applyGender(this.activity, Gender.UNKNOWN);
        return Unit.INSTANCE;
    }
}
