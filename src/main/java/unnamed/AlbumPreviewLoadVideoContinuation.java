/*
 * Coroutine body that hands a video item to the fragment's player and then prepares the player.
 * create builds a fresh instance bound to the same fragment and item, and invoke runs that copy's
 * invokeSuspend at once. invokeSuspend never suspends. It reads fragment.player once for each step
 * and skips a step when the player is null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.ui.adapter.preview.AlbumPreviewFragment$loadVideo$2", f = "AlbumPreviewFragment.kt", l = {}, m = "invokeSuspend")
public final class AlbumPreviewLoadVideoContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

  public final MediaPreviewFragment4 fragment;

  public final VideoResource item;

  public AlbumPreviewLoadVideoContinuation(MediaPreviewFragment4 albumPreviewFragment4, VideoResource videoResource, Continuation<? super AlbumPreviewLoadVideoContinuation> continuation) {
    // Arity 2 matches the scope and continuation arguments of Function2.
    super(2, (Continuation) continuation);
    this.fragment = albumPreviewFragment4;
    this.item = videoResource;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new AlbumPreviewLoadVideoContinuation(this.fragment, this.item, (Continuation) continuation);
  }

  @Override
  public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
    return ((AlbumPreviewLoadVideoContinuation) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the resumed value carries a failure, so the player is not touched after an
    // error.
    ResultKt.throwOnFailure(obj);
    ExoPlayer exoPlayer = this.fragment.player;
    if (exoPlayer != null) {
      // The fragment's stored seekPosition goes in together with the item.
      exoPlayer.Q(this.item, this.fragment.seekPosition);
    }
    PlaybackPlayer preparedPlayer = this.fragment.player;
    if (preparedPlayer != null) {
      preparedPlayer.prepare();
      return Unit.INSTANCE;
    }
    // When the second read finds no player, the result is null rather than Unit.
    return null;
  }
}
