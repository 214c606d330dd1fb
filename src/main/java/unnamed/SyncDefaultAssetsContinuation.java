/*
 * Coroutine body that copies two bundled assets, an ending video and a default background track,
 * into TimeThemeRepository's default directory. It returns at once when both target files already
 * exist; otherwise it recopies both. Each asset is streamed into a file of the same name in
 * tempDir and then renamed onto its target. Any exception propagates unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.netease.boo.core.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.boo.repository.TimeThemeRepository$syncDefaultAssets$1", f = "TimeThemeRepository.kt", l = {}, m = "invokeSuspend")
public final class SyncDefaultAssetsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Both files must exist to skip; if only one is present, both are copied again and the
            // existing one is replaced.
            if (TimeThemeRepository.endingVideoFile.exists() && TimeThemeRepository.defaultBgmFile.exists()) {
                return Unit.INSTANCE;
            }
            if (!TimeThemeRepository.tempDir.exists()) {
                // Both directories are created before any copy, since the temp file and the rename
                // target depend on them.
                TimeThemeRepository.tempDir.mkdirs();
            }
            if (!TimeThemeRepository.defaultDir.exists()) {
                TimeThemeRepository.defaultDir.mkdirs();
            }
            Context context = Application.appContext;
            File file = new File(TimeThemeRepository.tempDir, TimeThemeRepository.endingVideoFile.getName());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // The asset stream is closed through closeFinally whether the copy succeeds or
                // fails; on failure the close error is attached to the original one.
                InputStream open = context.getAssets().open("mv/mv_ending.mp4");
                try {
                    Intrinsics.checkNotNullExpressionValue(open, "inputStream");
                    // Copies with an 8192-byte buffer until the asset stream is exhausted.
                    kotlin.io.ByteStreamsKt.copyTo(open, fileOutputStream, 8192);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(open, th);
                    throw th;
                }
                CloseableKt.closeFinally(open, null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
            // Renamed only after both streams are closed, so the target path receives a finished
            // file, not a partial one.
            file.renameTo(TimeThemeRepository.endingVideoFile);
            File file2 = new File(TimeThemeRepository.tempDir, TimeThemeRepository.defaultBgmFile.getName());
            FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
            try {
                InputStream open2 = context.getAssets().open("mv/mv_default_bgm.mp3");
                try {
                    Intrinsics.checkNotNullExpressionValue(open2, "inputStream");
                    kotlin.io.ByteStreamsKt.copyTo(open2, fileOutputStream2, 8192);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(open2, th);
                    throw th;
                }
                CloseableKt.closeFinally(open2, null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream2, th);
                throw th;
            }
            CloseableKt.closeFinally(fileOutputStream2, null);
            file2.renameTo(TimeThemeRepository.defaultBgmFile);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Throwing the helper's result satisfies the compiler; the helper itself throws the
            // original throwable, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    public SyncDefaultAssetsContinuation(Continuation<? super SyncDefaultAssetsContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SyncDefaultAssetsContinuation((Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new SyncDefaultAssetsContinuation(continuation).invokeSuspend(Unit.INSTANCE);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
