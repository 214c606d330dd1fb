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
        ViewExtensionsKt.fadeInWithDefaults(messagePanel, targetAlpha, duration);
    }
}
