/*
 * One-argument Kotlin function bound to a CreateAlbumActivity; each call ignores its argument,
 * asks the activity to refresh its next-button state and returns Unit.
 */
package unnamed;

import com.netease.boo.ui.CreateAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlbumTextChangeHandler extends Lambda implements Function1 {
	public final CreateAlbumActivity activity;

	public AlbumTextChangeHandler(CreateAlbumActivity createAlbumActivity) {
		super(1);
		this.activity = createAlbumActivity;
	}

	@Override
	public Object invoke(Object o) {
		this.activity.updateNextButtonState();
		return Unit.INSTANCE;
	}
}
