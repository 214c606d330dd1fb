/*
 * One-argument Kotlin function that ignores its argument, calls the fragment's onPreviewClick and
 * returns Unit; super(1) declares that arity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewClickHandler extends Lambda implements Function1 {
	public final MediaPreviewFragment fragment;

	public PreviewClickHandler(MediaPreviewFragment fragment) {
		super(1);
		this.fragment = fragment;
	}

	@Override
	public Object invoke(Object ignored) {
		this.fragment.onPreviewClick();
		return Unit.INSTANCE;
	}
}
