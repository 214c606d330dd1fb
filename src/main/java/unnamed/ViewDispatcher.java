/*
 * Callback that receives a view and an action object and returns a boolean; the action kinds are
 * empty subclasses of an abstract base, told apart only by type.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewDispatcher {
    boolean onViewAction(@NonNull View v, @NonNull ViewTarget target);

    abstract class ViewTarget {
    }

    final class SwipeAction extends ViewTarget {
    }

    final class ScrollAction extends ViewTarget {
    }

    final class DragAction extends ViewTarget {
    }

    final class HoverAction extends ViewTarget {
    }

    final class FlingAction extends ViewTarget {
    }

    final class LongPressAction extends ViewTarget {
    }

    final class TapAction extends ViewTarget {
    }
}
