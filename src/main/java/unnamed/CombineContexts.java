/*
 * Folding step that adds one coroutine context element to an accumulated context, replacing any
 * element that has the same key. When the remaining context holds a continuation interceptor, the
 * interceptor is pulled out and put back on top of the new CombinedContext. The result is either
 * the bare element or a CombinedContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CombineContexts extends Lambda implements Function2 {
    public static final CombineContexts INSTANCE = new CombineContexts();

    public CombineContexts() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineContext coroutineContext = (CoroutineContext) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        CombinedContext combinedContext;
        Intrinsics.checkNotNullParameter(coroutineContext, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the element's key first makes a duplicate key replace the old entry instead of
        // being stored twice.
        CoroutineContext minusKey = coroutineContext.minusKey(element.getKey());
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // If nothing else is left, the element itself is the whole result and no wrapper is built.
        if (minusKey == emptyContext) {
            return element;
        }
        int i = ContinuationInterceptor.DEFAULT_FLAGS;
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        // Keep the interceptor as the last element of the combined context.
        ContinuationInterceptor continuationInterceptor = minusKey.get(key);
        if (continuationInterceptor == null) {
            combinedContext = new CombinedContext(minusKey, element);
        } else {
            CoroutineContext minusKey2 = minusKey.minusKey(key);
            // Case where the interceptor was the only other element: the result is just (element,
            // interceptor).
            if (minusKey2 == emptyContext) {
                combinedContext = new CombinedContext((CoroutineContext) element, (CoroutineContext.Element) continuationInterceptor);
            } else {
                combinedContext = new CombinedContext((CoroutineContext) new CombinedContext(minusKey2, element), (CoroutineContext.Element) continuationInterceptor);
            }
        }
        return combinedContext;
    }
}
