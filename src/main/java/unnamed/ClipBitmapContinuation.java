/*
 * Holds the suspended state of the activity's getClipBitmap coroutine: invokeSuspend stores the
 * resumed result, marks the label and re-enters the activity's state machine with this object as
 * its continuation.
 */
package unnamed;

import com.netease.boo.ui.AvatarClipActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.netease.boo.ui.AvatarClipActivity",
   f = "AvatarClipActivity.kt",
   l = {256},
   m = "getClipBitmap"
)
public final class ClipBitmapContinuation extends ContinuationImpl {
   // Value the coroutine was resumed with, read back by the re-entered method.
   public Object result_ClipBitmapContinuation;
   // State-machine position; its sign bit doubles as a resume marker.
   public int label_ClipBitmapContinuation;
   public final AvatarClipActivity activity_ClipBitmapContinuation;

   public ClipBitmapContinuation(AvatarClipActivity activity, Continuation<? super ClipBitmapContinuation> completion) {
      super((Continuation) completion);
      this.activity_ClipBitmapContinuation = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result_ClipBitmapContinuation = result;
      // Setting the sign bit lets the re-entered method tell a resume from a fresh call and clear
      // the bit before dispatching.
      this.label_ClipBitmapContinuation |= Integer.MIN_VALUE;
      // On resume the method works from this continuation, so the other arguments are passed as
      // null and 0.
      return AvatarClipActivity.access$getClipBitmap(this.activity_ClipBitmapContinuation, null, 0, this);
   }
}
