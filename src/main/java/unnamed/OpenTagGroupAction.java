/*
 * Click action that opens TagGroupActivity for the current child and then asks the main activity
 * to close its drawer later.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.MainActivity;
import com.netease.boo.ui.TagGroupActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenTagGroupAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainActivity $activity;

    public OpenTagGroupAction(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }

    @Override
    public Unit invoke(View view) {
        String childId;
        Intrinsics.checkNotNullParameter(view, "it");
        Child currentChild = ChildrenRepository.INSTANCE.getCurrentChild();
        // With no current child, or a child without an id, an empty string is sent as child_id
        // instead of null.
        if (currentChild == null || (childId = currentChild.getId()) == null) {
            childId = "";
        }
        TagGroupActivity.Companion companion = TagGroupActivity.Companion;
        Launchable launchable = this.$activity;
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intent intent = new Intent(launchable.getContext(), TagGroupActivity.class);
        intent.putExtra("child_id", childId);
        // The intent starts through the activity's Launchable interface with null as the second
        // argument, before the drawer close is requested.
        launchable.launchActivity(intent, null);
        MainActivity.closeDrawerLater(this.$activity);
        return Unit.INSTANCE;
    }
}
