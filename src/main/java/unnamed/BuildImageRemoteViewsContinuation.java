/*
 * Continuation frame for the suspend function WidgetImageWorker.buildImageRemoteViews, with public
 * fields for saved state. invokeSuspend records the resumed value in result, flags label and
 * re-enters that function with this frame.
 */
package unnamed;

import com.netease.boo.widget.WidgetImageWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.widget.WidgetImageWorker", f = "WidgetImageWorker.kt", l = {151}, m = "buildImageRemoteViews")
public final class BuildImageRemoteViewsContinuation extends ContinuationImpl {
    public int label;
    public final WidgetImageWorker worker;

    public BuildImageRemoteViewsContinuation(WidgetImageWorker worker, Continuation<? super BuildImageRemoteViewsContinuation> c) {
        super((Continuation) c);
        this.worker = worker;
    }

    public Object spillA;
    public Object spillB;
    public Object spillC;
    public Object spillD;
    public int spillInt;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention that marks a resumption
        // with an existing frame, not a fresh call.
        this.label |= 0x80000000;
        return WidgetImageWorker.buildImageRemoteViews(worker, null, null, 0, null, null, this);
    }
}
