package unnamed;

import android.view.View;

import com.netease.boo.ui.UserPickAvatarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The done button of the user's avatar screen: it closes the screen, whose finish reports whether an avatar is set. */
public final class AvatarDoneClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserPickAvatarActivity activity;

    public AvatarDoneClick(UserPickAvatarActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
