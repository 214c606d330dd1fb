package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视图相关工具
 */
public final class ViewUtils2 {
    /**
     * 按ID查找控件并淡入显示
     */
    public static void setAlphaById(View view, int id, String msg, float targetAlpha, int duration) {
        View messagePanel = view.findViewById(id);
        // msg is only the message for the null check.
        Intrinsics.checkNotNullExpressionValue(messagePanel, msg);
        // duration is the default mask of the fade: bit 1 fades in to the default alpha 1.
        ViewExtensionsKt.fadeIn(messagePanel, (duration & 1) != 0 ? 1f : targetAlpha);
    }
}
