/*
 * Turns a click on a text span into an accessibility action by putting the span id into a Bundle
 * under ACCESSIBILITY_CLICKABLE_SPAN_ID and performing the stored action id through the host's
 * provider.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final NodeHost host;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, NodeHost host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.provider.performAction(this.actionId, bundle);
    }
}
