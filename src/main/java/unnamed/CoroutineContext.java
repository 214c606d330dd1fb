/*
 * Defines a context as a set of elements looked up by typed Key. A context can be folded over,
 * have a key removed, and be combined with another through plus. An Element is itself a one-entry
 * context, and DefaultImpls holds static bodies an Element can delegate to. In those bodies, get
 * and minusKey compare the element's own key by equals, and fold applies the operation to that
 * single element. Empty is the shared context with no elements.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);

    interface Element extends CoroutineContext {

        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        final class DefaultImpls {
            public static CoroutineContext plus(Element $this, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // Adding Empty returns this element without folding. Otherwise the added context
                // is folded with this element as the starting value, and each of its elements is
                // passed with the running result to CombineContexts.INSTANCE.
                return context == Empty.INSTANCE ? $this : (CoroutineContext) context.fold(
                        $this, CombineContexts.INSTANCE);
            }

            public static <E extends Element> E get(Element $this, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Intrinsics.areEqual compares by equals and accepts nulls. On a key match this
                // element is returned through an unchecked cast to E.
                return !Intrinsics.areEqual($this.getKey(), key) ? null : (E) $this;
            }

            public static <R> R fold(Element $this, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(initial, $this);
            }

            public static CoroutineContext minusKey(Element $this, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // The element is its own only entry, so removing its key leaves Empty, and any
                // other key leaves it unchanged.
                return !Intrinsics.areEqual($this.getKey(), key) ? $this : Empty.INSTANCE;
            }
        }
    }

    /** The context with no elements; plus gives back the context added to it. */
    final class Empty implements CoroutineContext {
        public static final Empty INSTANCE = new Empty();
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) { return initial; }
        public <E extends Element> E get(Key<E> key) { return null; }
        public CoroutineContext minusKey(Key<?> key) { return this; }
        public CoroutineContext plus(CoroutineContext context) { return context; }
    }

    /**
     * Key for the elements of [CoroutineContext]. [E] is a subtype of [Element] that can be stored in this key.
     */
    interface Key<E extends Element> { }

}
