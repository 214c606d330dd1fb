/*
 * Reads every line from a reader into a new list and closes the reader on both success and
 * failure. The reader is cast to BufferedReader outside the try, so the caller must pass one.
 * Lines come from a c21 sequence over the reader, wrapped in lt unless it already is one, and a
 * local function object appends each line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class cu2 {
    public static final List<String> a(Reader reader) {
        // Filled by the collector and returned as is; it is empty when the reader yields no lines.
        final List<String> arrayList = new ArrayList<>();
        final class LineCollector extends Lambda implements Function1 {
            LineCollector() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                String it = (String) item;
                Intrinsics.checkNotNullParameter(it, "it");
                arrayList.add(it);
                return Unit.INSTANCE;
            }
        }
        final Function1 collector = new LineCollector();
        BufferedReader bReader = (BufferedReader) reader;
        try {
            si2 lineSequence = new c21(bReader);
            for (Iterator iterator = (lineSequence instanceof lt ? lineSequence : new lt(lineSequence)).iterator(); iterator.hasNext(); ) {
                collector.invoke(iterator.next());
            }
        }
        catch (Throwable error) {
            // On failure the reader and the error go to CloseableKt.closeFinally before the error is rethrown
            // unchanged.
            try {
                throw error;
            }
            finally {
                CloseableKt.closeFinally(bReader, error);
            }
        }
        // Reached only when iteration finished normally; a null cause makes closeFinally close the
        // reader without attaching any suppressed error.
        CloseableKt.closeFinally(bReader, null);
        return arrayList;
    }
}
