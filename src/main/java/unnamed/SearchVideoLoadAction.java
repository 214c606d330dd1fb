/*
 * Coroutine body that passes a VideoResource and the fragment's resetPosition flag to the
 * fragment's player through Q, then calls a on the player. Each step is skipped when the player
 * field is null at that moment.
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

@DebugMetadata(c = "com.netease.boo.ui.adapter.preview.SearchResultPreviewFragment$loadVideo$2", f = "SearchResultPreviewFragment.kt", l = {}, m = "invokeSuspend")
public final class SearchVideoLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaPreviewFragment2 fragment;
    public final VideoResource videoItem;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MediaPreviewFragment2 fragment = this.fragment;
        // The player is read from the fragment separately for each step, so a null field skips
        // each step on its own.
        ExoPlayer player = fragment.player;
        if (player != null) {
            player.Q(this.videoItem, fragment.resetPosition);
        }
        Player player2 = this.fragment.player;
        Unit kotlinUnit = null;
        if (player2 != null) {
            player2.a();
            kotlinUnit = Unit.INSTANCE;
        }
        // Returns Unit when a player was present for the second step, and null otherwise.
        return kotlinUnit;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // invoke does not go through create; it constructs a new instance with the given
        // continuation and runs its body at once.
        return new SearchVideoLoadAction(this.fragment, this.videoItem, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    public SearchVideoLoadAction(MediaPreviewFragment2 mediaPreviewFragment2, VideoResource videoResource, Continuation<? super SearchVideoLoadAction> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mediaPreviewFragment2;
        this.videoItem = videoResource;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create copies the fragment and video into a new instance for the coroutine machinery.
        return (Continuation<Unit>) (Continuation) new SearchVideoLoadAction(this.fragment, this.videoItem, (Continuation) continuation);
    }
}
