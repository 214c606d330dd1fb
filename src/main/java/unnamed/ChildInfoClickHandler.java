/*
 * Click handler, written as a one-argument Kotlin lambda that takes the clicked View. It logs a
 * homepage child-info click event, then opens the child info screen for the captured child and
 * passes that child's id as the arg_child_id extra.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import android.content.Intent;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildInfoClickHandler extends Lambda implements Function1 {
    public final AlbumFragment fragment;
    public final Child child;

    public ChildInfoClickHandler(AlbumFragment albumFragment, Child child) {
        super(1);
        this.fragment = albumFragment;
        this.child = child;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Boolean b = Boolean.FALSE;
        // The logged event always reports show_invite_member_strong_prompt as false.
        Map map = MapsKt.mapOf(new Pair("show_invite_member_strong_prompt", b));
        SdkHolder.getSdk().logEvent("click_child_info_from_homepage", map);
        // the child info screen is opened by its class name
        Intent intent = new Intent().setClassName(this.fragment.requireContext(), "com.netease.boo.ui.ChildInfoActivity");
        this.fragment.launchActivity(intent.putExtra("arg_child_id", this.child.getId()), null);
        // Function1 must return an object, so the click yields Unit.
        return Unit.INSTANCE;
    }
}
