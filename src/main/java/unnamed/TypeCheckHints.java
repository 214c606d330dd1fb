/*
 * Stores one hint object in a HintMap under a fixed key and reads it back with type checks. wrap
 * builds a map holding the hint. isTypeMatch, consume and consumeOrFallback each test the stored
 * value against a class. consume and consumeOrFallback pass the cast value to a callback, and
 * consumeOrFallback otherwise hands the raw hint and class to the fallback.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class TypeCheckHints {

    @ApiStatus.Internal
    public static HintMap wrap(Object hint) {
        final HintMap hintMap = new HintMap();
        hintMap.values.put("sentry:typeCheckHint", hint);
        return hintMap;
    }

    @ApiStatus.Internal
    public static boolean isTypeMatch(HintMap hintMap, Class<?> klass) {
        // isInstance is false for a missing or null hint, so an empty map never matches.
        return klass.isInstance(hintMap.values.get("sentry:typeCheckHint"));
    }

    @ApiStatus.Internal
    public static <T> void consume(
        HintMap hintMap,
        Class<T> klass,
        Callback<T> callback
    ) {
        final Object hint = hintMap.values.get("sentry:typeCheckHint");
        if (klass.isInstance(hintMap.values.get("sentry:typeCheckHint"))) {
            if (hint != null) {
                @SuppressWarnings("unchecked") final T cast = (T) hint;
                callback.accept(cast);
            }
        }
    }

    @ApiStatus.Internal
    public static <T> void consumeOrFallback(
        HintMap hintMap,
        Class<T> klass,
        Callback<T> callback,
        Fallback fallback
    ) {
        final Object hint = hintMap.values.get("sentry:typeCheckHint");
        // When the class does not match, including when no hint is stored, the fallback runs
        // instead.
        if (klass.isInstance(hintMap.values.get("sentry:typeCheckHint")) && hint != null) {
            @SuppressWarnings("unchecked") final T cast = (T) hint;
            callback.accept(cast);
        } else {
            ((HintFallback) fallback).handle(hint, klass);
        }
    }

    @ApiStatus.Internal
    public static boolean shouldIgnore(HintMap hintMap) {
        final Object hint = hintMap.values.get("sentry:typeCheckHint");
        // Any hint that is not a MarkerHint, including no hint at all, makes the event ignored.
        if (!MarkerHint.class.isInstance(hint)) {
            return true;
        }
        // A MarkerHint is ignored only if it is also a Caught; for example, a MarkerHint that is
        // not Caught returns false.
        return Caught.class.isInstance(hintMap.values.get("sentry:typeCheckHint"));
    }

    public interface Fallback {
    }

    @FunctionalInterface
    public interface Callback<T> {

        void accept(T t);
    }
}
