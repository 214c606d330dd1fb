/*
 * A coroutine body that loads the given video into the fragment's ExoPlayer at the fragment's last
 * playback position, then calls a() on the player. invoke and create both build a fresh instance
 * with the same fragment and video, so each run starts from new state. The body never suspends. It
 * returns Unit when a player exists and null when it does not.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.netease.boo.ui.adapter.preview.MomentPreviewFragment$loadVideo$2",
   f = "MomentPreviewFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadVideoContinuation4 extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MediaPreviewFragment3 fragment;
   public final VideoResource video;

   public LoadVideoContinuation4(MediaPreviewFragment3 fragment, VideoResource video, Continuation<? super LoadVideoContinuation4> completion) {
      super(2, (Continuation) completion);
      this.fragment = fragment;
      this.video = video;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      // The scope argument is ignored; the new instance runs at once with Unit as its resumed
      // result.
      return new LoadVideoContinuation4(this.fragment, this.video, (Continuation)completion).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)new LoadVideoContinuation4(this.fragment, this.video, (Continuation)completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resumed result is rethrown before the player is touched.
      ResultKt.throwOnFailure(result);
      MediaPreviewFragment3 fragment = this.fragment;
      ExoPlayer player = fragment.player;
      // With no player the load is skipped, and the second check below then yields null.
      if (player != null) {
         player.Q(this.video, fragment.lastPlaybackPosition);
      }

      // Reads the player field again instead of reusing the local from the load step.
      Player preparedPlayer = this.fragment.player;
      Unit outcome;
      if (preparedPlayer != null) {
         preparedPlayer.a();
         outcome = Unit.INSTANCE;
      } else {
         // Null becomes the coroutine's result when no player is present.
         outcome = null;
      }

      return outcome;
   }
}
