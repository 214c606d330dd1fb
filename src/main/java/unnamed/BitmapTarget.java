package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Turns image-load callbacks into a continuation result. A ready resource resumes with the result;
 * failure, or clearing before either arrives, resumes with an IllegalStateException.
 */
public final class BitmapTarget extends CustomTarget<Object> {
    public final Continuation<Object> imgCont;
    private boolean resultDelivered;

    public BitmapTarget(final Continuation<Object> imgCont) {
        this.imgCont = imgCont;
    }

    @Override
    public void onLoadFailed(final Drawable placeholder) {
        resultDelivered = true;
        imgCont.resumeWith(ResultKt.createFailure(new IllegalStateException("LoadFailed!")));
    }

    @Override
    public void onResourceReady(final Object result, final Transition<? super Object> matcher) {
        resultDelivered = true;
        imgCont.resumeWith(result);
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {
        if (resultDelivered) {
            return;
        }
        imgCont.resumeWith(ResultKt.createFailure(new IllegalStateException("LoadCleared!")));
    }
}
