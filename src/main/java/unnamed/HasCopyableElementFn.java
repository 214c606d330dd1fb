/*
 * Fold step that becomes true as soon as any element of a coroutine context is a CopyableElement;
 * combineContexts starts the fold from false.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class HasCopyableElementFn extends Lambda implements Function2 {
    public static final HasCopyableElementFn INSTANCE = new HasCopyableElementFn();

    public HasCopyableElementFn() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        boolean z;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        // Once the result is true it stays true, without looking at further elements.
        if (booleanValue) {
            return true;
        }
        if (element instanceof CopyableElement) {
            z = true;
        } else {
            z = booleanValue;
        }
        return Boolean.valueOf(z);
    }
}
