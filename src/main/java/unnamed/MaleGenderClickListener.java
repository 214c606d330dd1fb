/*
 * One-argument function that takes a View and applies Gender.MALE to the CreateAlbumActivity it
 * was built with, through that activity's companion helper.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Gender;
import com.netease.boo.ui.CreateAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MaleGenderClickListener extends Lambda implements Function1 {
	public final CreateAlbumActivity activity;

	@Override
	public Object invoke(Object p1) {
		// The View must be non-null or this check throws. Apart from this check the View is not
		// used.
		Intrinsics.checkNotNullParameter((View)p1, "it");
		CreateAlbumActivity.Companion.applyGender(activity, Gender.MALE);
		return Unit.INSTANCE;
	}

	public MaleGenderClickListener(CreateAlbumActivity createAlbumActivity) {
		super(1);
		activity = createAlbumActivity;
	}
}
