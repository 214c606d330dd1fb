/*
 * Coroutine state for the suspending newRequest call of DownloadService. It holds the resume
 * result and the state label, and re-enters newRequest with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.repository.DownloadService", f = "DownloadService.kt", l = 245, m = "newRequest")
public final class NewRequestContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object first;
    public final DownloadService service;

    public NewRequestContinuation(DownloadService service, Continuation<? super NewRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label marks this call as a resume, which newRequest can test to
        // reuse this object instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return DownloadService.newRequest(service, null, this);
    }
}
