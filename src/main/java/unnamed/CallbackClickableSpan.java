/*
 * Wraps a callback as a clickable text span: a click passes the clicked view to the callback, and
 * the empty updateDrawState leaves the span text unstyled.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import kotlin.jvm.functions.Function1;

public final class CallbackClickableSpan extends ClickableSpan {
	public final Function1<View, Object> callback;

	public CallbackClickableSpan(Function1<? super View, ? extends Object> callback) {
		this.callback = (Function1<View, Object>) callback;
	}

	@Override
	public void onClick(View view) {
		this.callback.invoke(view);
	}

	/**
	 * Left empty so ClickableSpan's default link colour and underline are never applied.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
