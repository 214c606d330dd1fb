/*
 * Handles a click on the time fragment's floating window. When ActivityRepository holds a floating
 * window state, its action string is turned into an internal URI and routed with the fragment's
 * context; when there is no state, the click does nothing. It always returns Unit, as the Kotlin
 * function type requires.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FloatingWindowClickHandler extends Lambda implements Function1 {
    public final TimeFragment fragment;

    public FloatingWindowClickHandler(TimeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter(((View) view), "it");
        ActivityRepository repository = ActivityRepository.INSTANCE;
        ActivityFloatingWindow floatingWindow = ActivityRepository.floatingWindowState;
        if (floatingWindow != null) {
            PeekabooLinkRouter router = PeekabooLinkRouter.instance;
            String action = floatingWindow.action;
            // requireContext is called only when the click happens, so the fragment must still be
            // attached at that moment.
            router.routeUri(this.fragment.requireContext(), router.toInternalUri(action, null), false);
        }
        return Unit.INSTANCE;
    }
}
