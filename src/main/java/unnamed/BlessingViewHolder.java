/*
 * List row holder whose click flips the bound ChildSelection's selected flag. It then passes the
 * value of f() and that selection to the onChildToggled callback supplied at construction.
 * childSelected must be assigned before the first click.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BlessingViewHolder extends RecyclerView.c0 {
    public ChildSelection childSelected;
    public final View view;

    public BlessingViewHolder(View view, Function2<? super Integer, ? super ChildSelection, Unit> onChildToggled) {
        super(view);
        this.view = view;
        // toggles the bound child's selection and reports it together with the holder position
        final class ChildToggleAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                BlessingViewHolder holder = BlessingViewHolder.this;
                ChildSelection selection = holder.childSelected;
                // Clicking before childSelected is bound throws
                // UninitializedPropertyAccessException rather than passing null on.
                if (selection == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childSelected");
                    throw null;
                }
                // XOR with true inverts the flag in place, so the callback receives the
                // already-toggled state.
                selection.selected ^= true;
                Function2<? super Integer, ? super ChildSelection, Unit> callback = onChildToggled;
                Integer position = holder.f();
                ChildSelection current = BlessingViewHolder.this.childSelected;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childSelected");
                    throw null;
                }
                callback.invoke(position, current);
                return Unit.INSTANCE;
            }

            public ChildToggleAction() {
                super(1);
            }
        }
        // Registers the toggle action as the view's click handler; each holder creates its own
        // action instance.
        ViewExtensionsKt.setClickActionWithDefaults(view, false, new ChildToggleAction(), 1);
    }
}
