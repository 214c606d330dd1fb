/*
 * Resumption object for UploadRepository.uploadToFilePicker, holding the resumed value, the label
 * state and four untyped slots along with the repository.
 */
package unnamed;

import com.netease.boo.repository.UploadRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.repository.UploadRepository", f = "UploadRepository.kt", l = {1652, 1712}, m = "uploadToFilePicker")
public final class UploadToFilePickerContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object context;
    public Object uri;
    public Object picker;
    public Object file;
    public final UploadRepository repository;

    public UploadToFilePickerContinuation(final UploadRepository repository, final Continuation<? super UploadToFilePickerContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Records the resumed value, sets the sign bit of label and re-enters uploadToFilePicker
        // with the repository and this object; every other argument is passed as null or 0L.
        return UploadRepository.uploadToFilePicker(this.repository, null, null, 0L, null, null, null, null, this);
    }
}
