/*
 * Suspension state for MediaPreviewFragment2.loadVideo. When the awaited work resumes,
 * invokeSuspend records the result, marks resultFlags, and calls loadVideo again with this same
 * object, so the call continues with the state the object holds.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.adapter.preview.SearchResultPreviewFragment", f = "SearchResultPreviewFragment.kt", l = {743, 756}, m = "loadVideo")
public final class LoadVideoContinuation extends ContinuationImpl {
    public Object mediaState;
    public Object resultValue;
    public int resultFlags;
    public final MediaPreviewFragment2 owner;

    public LoadVideoContinuation(MediaPreviewFragment2 owner, Continuation<? super LoadVideoContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Integer.MIN_VALUE has only bit 31 set, so the OR sets that bit and keeps any lower bits
        // already in resultFlags.
        this.resultFlags |= Integer.MIN_VALUE;
        return MediaPreviewFragment2.loadVideo(this.owner, this);
    }
}
