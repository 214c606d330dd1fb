/*
 * Coroutine body that, once started, loads a video into the preview fragment's player and starts
 * playback. invoke and create each build a fresh instance bound to the same fragment and video,
 * and invokeSuspend does all the work in one pass because it has no suspension points. It returns
 * Unit when the fragment has a player and null when it has none.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.ResultKt;

@DebugMetadata(c = "com.netease.boo.ui.adapter.preview.TimeMediaPreviewFragment$loadVideo$2", f = "TimeMediaPreviewFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadVideoContinuation3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaPreviewFragment fragment;
    public final VideoResource videoResource;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // The scope argument is unused; only the continuation is carried into the new instance.
        return new LoadVideoContinuation3(this.fragment, this.videoResource, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the result passed in is a failure, before the player is touched.
        ResultKt.throwOnFailure(obj);
        MediaPreviewFragment mediaPreviewFragment = this.fragment;
        ExoPlayer exoPlayer = mediaPreviewFragment.player;
        if (exoPlayer != null) {
            // Passes the video and the fragment's saved lastPosition to Q, so the load can carry
            // that position.
            exoPlayer.Q(this.videoResource, mediaPreviewFragment.lastPosition);
        }
        // fragment.player is read again here, so the second call follows whatever player the
        // fragment holds at this moment.
        Player player = this.fragment.player;
        Unit unit;
        if (player != null) {
            player.a();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Null signals that no player existed; callers cannot tell that apart from a value-less
        // result unless they check for it.
        return unit;
    }

    public LoadVideoContinuation3(MediaPreviewFragment mediaPreviewFragment, VideoResource videoResource, Continuation<? super LoadVideoContinuation3> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mediaPreviewFragment;
        this.videoResource = videoResource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadVideoContinuation3(this.fragment, this.videoResource, (Continuation) continuation);
    }
}
