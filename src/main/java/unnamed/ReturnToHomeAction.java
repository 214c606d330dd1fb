package unnamed;

import android.view.View;

/**
 * Click handler that sends the hosting preview fragment back to home; the clicked view is ignored.
 */
public final class ReturnToHomeAction extends Lambda implements Function1<View, KotlinUnit> {
    public final MediaPreviewFragment4 host;

    @Override
    public KotlinUnit invoke(View view) {
        invoke2(view);
        return KotlinUnit.INSTANCE;
    }

    public ReturnToHomeAction(MediaPreviewFragment4 mediaPreviewFragment4) {
        super(1);
        this.host = mediaPreviewFragment4;
    }

    public final void invoke2(View view) {
        Intrinsics.e(view, "it");
        this.host.returnToHome();
    }
}
