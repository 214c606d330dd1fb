/*
 * Text-change callback for the join-album screen that enables the confirm button while the input
 * has text and disables it when the input is empty. The button is reached through the activity's
 * view binding on each call.
 */
package unnamed;

import android.text.Editable;
import android.widget.Button;

import com.netease.boo.ui.joinAlbum.JoinAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class JoinAlbumInputHandler extends Lambda implements Function1 {
    public final JoinAlbumActivity activity$inlined;

    public JoinAlbumInputHandler(JoinAlbumActivity joinAlbumActivity) {
        super(1);
        this.activity$inlined = joinAlbumActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Editable editable = (Editable) obj;
        // A null Editable counts as non-empty and enables the button; only a present, zero-length
        // Editable disables it.
        if (editable == null || editable.length() != 0) {
            Button button = this.activity$inlined.getBinding().confirmButton;
            Intrinsics.checkNotNullExpressionValue(button, "viewBinding.confirmButton");
            ViewExtensionsKt.enableView(button);
        } else {
            Button button2 = this.activity$inlined.getBinding().confirmButton;
            Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.confirmButton");
            ViewExtensionsKt.disableView(button2);
        }
        return Unit.INSTANCE;
    }
}
