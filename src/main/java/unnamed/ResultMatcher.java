/*
 * Interface that decides whether a result matches, given an options object that declares no
 * members.
 */
package unnamed;

public interface ResultMatcher<R> {

    interface Options {
    }

    boolean matches(R result, Options options);
}
