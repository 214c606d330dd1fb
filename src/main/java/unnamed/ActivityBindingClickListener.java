/*
 * Click callback that ignores which view was clicked and starts the phone-binding screen from the
 * stored notes activity, in the "mode_verify_old_phone_number" mode with null as the middle
 * argument.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import com.netease.boo.ui.bindingPhone.BindingMobileNotesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityBindingClickListener extends Lambda<Unit> implements Function1<View, Unit> {

    public final BindingMobileNotesActivity activity;

    public ActivityBindingClickListener(BindingMobileNotesActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        // The view is only null-checked and plays no other part.
        Intrinsics.checkNotNullParameter(view, "it");
        BindingMobileActivity.launch(this.activity, null, "mode_verify_old_phone_number");
        return Unit.INSTANCE;
    }

}
