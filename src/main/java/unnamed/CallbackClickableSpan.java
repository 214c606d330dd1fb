package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class CallbackClickableSpan extends ClickableSpan {
	public final SingleArgFunction<View, Object> callback;

	public CallbackClickableSpan(SingleArgFunction<? super View, ? extends Object> callback) {
		// The unchecked cast only widens the generic bounds; onClick only ever passes it a View.
		this.callback = (SingleArgFunction<View, Object>) callback;
	}

	@Override
	public void onClick(View view) {
		this.callback.invoke(view);
	}

	/**
	 * Left empty so the span adds neither link color nor underline to the text.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
