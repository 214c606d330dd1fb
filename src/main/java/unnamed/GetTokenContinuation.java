/*
 * Holds the suspended state of UploadRepository.getToken: it stores the resumed result and calls
 * getToken again with itself as the continuation. Setting the sign bit of label lets getToken see
 * that this is a resumption and reuse this object instead of creating a new one. L$0 keeps a value
 * across the suspension.
 */
package unnamed;

import com.netease.boo.repository.UploadRepository;

import java.io.IOException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository", f = "UploadRepository.kt", l = 2067, m = "getToken")
public final class GetTokenContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;

    public final UploadRepository repository;

    public GetTokenContinuation(UploadRepository uploadRepository, Continuation<? super GetTokenContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = uploadRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return UploadRepository.getToken(this.repository, null, this);
    }
}
