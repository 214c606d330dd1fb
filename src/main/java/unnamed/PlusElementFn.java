/*
 * Fold step that adds each element to the accumulated context, putting a copy in place of any
 * CopyableElement; combineContexts uses it for the appended elements left after merging.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlusElementFn extends Lambda implements Function2 {
    public static final PlusElementFn INSTANCE = new PlusElementFn();

    public PlusElementFn() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineContext context = (CoroutineContext) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        if (element instanceof CopyableElement) {
            return context.plus(((CopyableElement) element).copy());
        }
        return context.plus(element);
    }
}
