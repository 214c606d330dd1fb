/*
 * Suspend body that logs where a downloaded resource went. It resolves a tag and a location from
 * the captured stack trace, then prints the uri and the file path through LogPrinter.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(
        c = "com.netease.boo.ui.adapter.preview.MediaInfoPreviewFragment$handleDownloadImage$2$onResourceReady$2$invoke$$inlined$debug$1",
        f = "MediaInfoPreviewFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DownloadLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StackTraceElement[] stackTrace;
    public final Uri uri;
    public final File file;

    @Override
    public Object invoke(Object o, Object o1) {
        // Each call builds a fresh copy through create, bound to the given continuation, and runs
        // it at once with Unit as the resumed value.
        return ((DownloadLogCoroutine) (Continuation) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // If the value passed in is a failed Result, this rethrows its exception before anything
        // is logged.
        ResultKt.throwOnFailure(o);
        // The first item of the pair is used as the log tag and the second as the location prefix.
        Pair caller = Logger2.INSTANCE.resolveCaller(this.stackTrace);
        String tag = (String) caller.getFirst();
        String location = (String) caller.getSecond();
        Uri uri = this.uri;
        File file = this.file;
        String path;
        // A null file is allowed and is printed as "file = null".
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }
        LogPrinter.print(location, ": ", "downloaded to uri = " + uri + "  file = " + path, tag);
        return Unit.INSTANCE;
    }

    public DownloadLogCoroutine(StackTraceElement[] stackTrace,Continuation completion,Uri uri,File file) {
        // Arity 2 matches Function2; the completion is the continuation resumed when the body
        // finishes.
        super(2, completion);
        this.stackTrace = stackTrace;
        this.uri = uri;
        this.file = file;
    }

    @Override
    public final Continuation<Unit> create(Object value,Continuation<?> completion) {
        // The captured stack trace, uri and file are carried over, so each copy logs the same data
        // under its own continuation.
        return (Continuation<Unit>) (Continuation) (new DownloadLogCoroutine(this.stackTrace, completion, this.uri, this.file));
    }
}
